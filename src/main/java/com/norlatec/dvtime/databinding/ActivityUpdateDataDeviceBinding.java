/*
 * Holds final references to the update screen's ImageView, tvMsg TextView, ProgressBar and tvPbMsg
 * TextView, all supplied by the Impl subclass through the constructor after it finds them by ID.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_update_data_device.xml. */
public abstract class ActivityUpdateDataDeviceBinding extends ViewDataBinding {
    public final ImageView iv;
    public final TextView tvMsg;
    public final ProgressBar pb;
    public final TextView tvPbMsg;

    /**
     * Parameter order is ImageView, TextView, ProgressBar, TextView; the two TextView positions
     * can be swapped without a compile error.
     */
    protected ActivityUpdateDataDeviceBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView iv, TextView tvMsg, ProgressBar pb, TextView tvPbMsg) {
        super(bindingComponent, root, localFieldCount);
        this.iv = iv;
        this.tvMsg = tvMsg;
        this.pb = pb;
        this.tvPbMsg = tvPbMsg;
    }
}
