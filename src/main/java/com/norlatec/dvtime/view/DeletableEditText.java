/*
 * An EditText that shows a clear icon at its end while it has focus and holds text, and empties
 * itself when a tap lands on that icon. The view listens to its own focus and text changes: a
 * focus change records hasFocus and toggles the icon, and losing focus also hides the soft
 * keyboard. Text changes update the icon only while the view is focused. It can also shake itself
 * sideways with a cycling translate animation.
 */
package com.norlatec.dvtime.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.norlatec.dvtime.R;
import com.norlatec.dvtime.base.BaseApplication;

@SuppressLint("AppCompatCustomView")
public class DeletableEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Taken from the end drawable set in the layout, else a default icon; it is kept even while
     * hidden, because hiding only takes it out of the compound drawables.
     */
    private Drawable mDrawableEnd;// 右边的删除按钮

    private boolean hasFocus;// 是否有焦点

    private InputMethodManager mInputManager;

    private Context context;

    public DeletableEditText(Context context) {
        this(context, null);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle); //使用默认的EditText样式
    }

    public DeletableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mInputManager = (InputMethodManager) BaseApplication.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 获取右边删除按钮
        mDrawableEnd = getCompoundDrawables()[2];
        if (mDrawableEnd == null) {
            mDrawableEnd = getResources().getDrawable(R.mipmap.icon_commom_delete);
        }
        // setCompoundDrawables does not size a drawable itself, so the bounds are fixed here at
        // the intrinsic size; without them the icon would draw with empty bounds.
        mDrawableEnd.setBounds(0, 0, mDrawableEnd.getIntrinsicWidth(), mDrawableEnd.getIntrinsicHeight());

        setClearIconVisible(false); //初始时不显示
        setOnFocusChangeListener(this); //监听焦点的改变
        addTextChangedListener(this); //监听文本的改变
    }


    //处理删除事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDrawableEnd != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean isInnerWidth;
            boolean isInnerHeight;

            int x = (int) event.getX();
            Log.i("twy", "x" + x + "getwidth:" + getWidth() + "getTotalPaddingRight():" + getTotalPaddingRight() + "getPaddingRight():" + getPaddingRight());
            // The hit area runs from the icon's left edge to the inner edge of the right padding,
            // widened by 30 px on each side. Example: width 600, total right padding 80 and right
            // padding 16 give 490 < x < 614.
            isInnerWidth = (x > getWidth() - getTotalPaddingRight() - 30) &&
                    (x < getWidth() - getPaddingRight() + 30);

            //获取删除图标的高度
            int height = mDrawableEnd.getBounds().height();
            int y = (int) event.getY();

            //算出文本框的中间位置
            int distance = (getHeight() - height) / 2;

            //确定触摸位置在竖直方向的合法范围（有一定的冗余）
            isInnerHeight = (y > distance - 30) && (y < distance + height + 30);

            Log.i("twy", "y:" + y + "distance:" + distance + "height:" + height);

            // The icon is centred vertically. With a 100 px tall view and a 40 px icon, distance
            // is 30, so any y between 0 and 100 counts as a hit. Clearing the text fires
            // onTextChanged, which hides the icon while focused, and the event still reaches super
            // for normal cursor handling.
            if (isInnerWidth && isInnerHeight) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        // Only the right slot changes; the other three drawables are passed back unchanged.
        Drawable right = visible ? mDrawableEnd : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
            // 隐藏键盘
            if (mInputManager.isActive()) {
                mInputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        // Five swings in one second.
        this.startAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     *
     * @param counts 1秒钟晃动多少下
     */
    public static Animation shakeAnimation(int counts) {
        // CycleInterpolator maps time onto a sine with counts periods, so the 10 px end offset
        // swings the view between about -10 and +10 px, counts times within the 1000 ms run.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
