/*
 * Builds dialogs with the float_base style that cannot be dismissed by touching outside them. Two
 * variants inflate a layout: a confirm/cancel prompt and a three-button download prompt. A third
 * wraps a data-binding root and adds window animations. In every dialog, each button runs its
 * callback first and then dismisses the dialog. Width is the screen width minus 50 dp, the dialog
 * is centred vertically, and the dialog is returned without being shown, so the caller must call
 * show().
 */
package com.norlatec.dvtime.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norlatec.dvtime.R;
import com.norlatec.dvtime.base.Constants;
import com.norlatec.dvtime.base.PageManager;
import com.norlatec.dvtime.listener.IDownLoadListener;

public class DialogUtil {

    /**
     * 系统提示对话框
     */
    public static Dialog getTiShiDialog(final Context context, String content, final View.OnClickListener listener, final View.OnClickListener listener2){

        final Dialog dialog = new Dialog(context, R.style.float_base);
        View view = View.inflate(context, R.layout.layout_phone_dialog, null);
        TextView sure = (TextView) view.findViewById(R.id.warn_sure_bt);
        TextView cancel = (TextView) view.findViewById(R.id.warn_cancle_bt);
        TextView center = (TextView) view.findViewById(R.id.warn_content_tv);
        center.setText(content);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        // listener is invoked without a null check, so it must be non-null; listener2 for cancel
        // may be null.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener2!=null){
                    listener2.onClick(v);
                }
                dialog.dismiss();

            }
        });


        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: a 1080 px wide screen at density 3 gives 1080 − 150 = 930 px.
        params.width = DialogUtil.getScreenWidth(context) - DialogUtil.dpToPx(context,50);
        window.setGravity(Gravity.CENTER_VERTICAL);

        return dialog;
    }


    /**
     * 下载升级对话框
     */
    public static Dialog getDownTiShiDialog(final Context context, final IDownLoadListener listener, int content){

        final Dialog dialog = new Dialog(context, R.style.float_base);
        View view = View.inflate(context, R.layout.dialog_down_tishi, null);
        TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_download = (TextView) view.findViewById(R.id.tv_download);

        TextView center = (TextView) view.findViewById(R.id.warn_content_tv);
        // content is an int, so setText treats it as a string resource id, not as text.
        center.setText(content);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        // All three buttons require a non-null listener; each calls its method and then dismisses
        // the dialog.
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.update();
                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancel();
                dialog.dismiss();
            }
        });

        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.download();
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DialogUtil.getScreenWidth(context) - DialogUtil.dpToPx(context,50);
        window.setGravity(Gravity.CENTER_VERTICAL);

        return dialog;
    }


    public static Dialog getNewTiShiDialog(final ViewDataBinding binding){

        final Dialog dialog = new Dialog(PageManager.getCurrentActivity(), R.style.float_base);
        // A View can have only one parent, so the binding's root must not already be attached
        // elsewhere.
        View view = binding.getRoot();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.dialogconm;
        // Uses the stored display width and UIUtils.dip2px instead of the helpers below, and the
        // current Activity from PageManager as the dialog's context.
        window.getAttributes().width = Constants.DISPLAYW -UIUtils.dip2px(50);
        window.setGravity(Gravity.CENTER_VERTICAL);

        return dialog;
    }


    public static int dpToPx(Context context,int value){

        float scale = context.getResources().getDisplayMetrics().density;
        // Math.round rounds half up, so 50 dp at density 2.75 gives 137.5, which becomes 138 px.
        return  Math.round(value * scale);

    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context)
    {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context). getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
