package com.norlatec.dvtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatec.dvtime.R;
import com.norlatec.dvtime.listener.OnTitleClickListener;

/**
 * The title bar at the top of view_base: a status-bar spacer above a bar with a left icon, a
 * centred title, and a right icon or a right text. It stays hidden until showTitleView is called,
 * so screens that set no title (and pages inside a screen that has one) show no bar.
 */
public class TitleView extends LinearLayout {

    private View mStatusBar;
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private ImageView mIvRight;
    private TextView mTvRight;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.main_blue);
        setVisibility(GONE);
        inflate(context, R.layout.title_view, this);
        mStatusBar = findViewById(R.id.v_title_status_bar);
        mIvLeft = findViewById(R.id.iv_title_left);
        mTvTitle = findViewById(R.id.tv_title_center);
        mIvRight = findViewById(R.id.iv_title_right);
        mTvRight = findViewById(R.id.tv_title_right);
        // ImmersionBar sets the same height again when the screen hands it this spacer.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            mStatusBar.getLayoutParams().height = getResources().getDimensionPixelSize(resId);
        }
    }

    /**
     * Each slot is shown only when its argument is given. No screen passes a left text, so there
     * is no slot for it. The last argument shows (true) or hides (false) the whole bar.
     */
    public void showTitleView(Integer leftIcon, String leftText, String title, Integer rightIcon,
                              String rightText, final OnTitleClickListener listener, boolean flag) {
        setVisibility(flag ? VISIBLE : GONE);
        if (leftIcon != null) {
            mIvLeft.setImageResource(leftIcon);
            mIvLeft.setVisibility(VISIBLE);
        } else {
            mIvLeft.setVisibility(GONE);
        }
        mTvTitle.setText(title);
        if (rightIcon != null) {
            mIvRight.setImageResource(rightIcon);
            mIvRight.setVisibility(VISIBLE);
        } else {
            mIvRight.setVisibility(GONE);
        }
        if (rightText != null) {
            mTvRight.setText(rightText);
            mTvRight.setVisibility(VISIBLE);
        } else {
            mTvRight.setVisibility(GONE);
        }
        OnClickListener left = new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeftClick();
            }
        };
        OnClickListener right = new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClick();
            }
        };
        mIvLeft.setOnClickListener(left);
        mIvRight.setOnClickListener(right);
        mTvRight.setOnClickListener(right);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public ImageView getIvLeft() {
        return mIvLeft;
    }

    public ImageView getIvRight() {
        return mIvRight;
    }

    public TextView getTvRight() {
        return mTvRight;
    }

    /**
     * The spacer the screens hand to ImmersionBar as its status-bar view.
     */
    public View getStatusBar() {
        return mStatusBar;
    }

    /**
     * Height in px of the whole title view, status-bar spacer included; 0 while it is hidden.
     */
    public int titleHeight() {
        return getVisibility() == GONE ? 0 : getHeight();
    }
}
