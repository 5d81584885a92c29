/*
 * Exposes the device update success layout's tvVersionName and tvMsg TextViews and its tvSure
 * Button as final fields, filled once by the constructor that the Impl subclass calls.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_updata_device_success.xml. */
public abstract class ActivityUpdataDeviceSuccessBinding extends ViewDataBinding {
    public final TextView tvVersionName;
    public final TextView tvMsg;
    /**
     * Typed Button to match the cast in the Impl; change both together.
     */
    public final Button tvSure;

    protected ActivityUpdataDeviceSuccessBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvVersionName, TextView tvMsg, Button tvSure) {
        super(bindingComponent, root, localFieldCount);
        this.tvVersionName = tvVersionName;
        this.tvMsg = tvMsg;
        this.tvSure = tvSure;
    }
}
