/*
 * Exposes seven views of the fragment_mine layout as final fields: five LinearLayouts, the
 * TextView tvSize and vRedPoint. vRedPoint is typed as plain View, so whatever widget sits at that
 * id is accepted. The protected constructor passes the binding component, root and tracked-field
 * count to ViewDataBinding and then stores the views, so a subclass must resolve all seven before
 * calling it.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/fragment_mine.xml. */
public abstract class FragmentMineBinding extends ViewDataBinding {
    public final LinearLayout llAboutUs; // @+id/ll_about_us
    public final LinearLayout llClear; // @+id/ll_clear
    public final LinearLayout llDeviceSetting; // @+id/ll_device_setting
    public final LinearLayout llDeviceUpgrad; // @+id/ll_device_upgrad
    public final LinearLayout llHelper; // @+id/ll_helper
    public final TextView tvSize; // @+id/tv_size
    public final View vRedPoint; // @+id/v_red_point

    protected FragmentMineBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout llAboutUs, LinearLayout llClear, LinearLayout llDeviceSetting, LinearLayout llDeviceUpgrad,
            LinearLayout llHelper, TextView tvSize, View vRedPoint) {
        super(bindingComponent, root, localFieldCount);
        this.llAboutUs = llAboutUs;
        this.llClear = llClear;
        this.llDeviceSetting = llDeviceSetting;
        this.llDeviceUpgrad = llDeviceUpgrad;
        this.llHelper = llHelper;
        this.tvSize = tvSize;
        this.vRedPoint = vRedPoint;
    }
}
