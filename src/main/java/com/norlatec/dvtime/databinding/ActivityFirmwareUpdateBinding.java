/*
 * Holds typed references to eight views of one layout, an image, two LinearLayouts, a ProgressBar,
 * a message TextView and three Buttons. A subclass constructor supplies them once, and callers
 * read them as public final fields.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_firmware_update.xml. */
public abstract class ActivityFirmwareUpdateBinding extends ViewDataBinding {
    public final ImageView iv;
    public final LinearLayout llStart;
    public final LinearLayout llUpdate;
    public final ProgressBar pb;
    public final TextView tvPbMsg;
    /**
     * These three are typed as Button, not TextView, so callers get Button directly without
     * casting.
     */
    public final Button tvStart;
    public final Button tvCancel;
    public final Button tvNext;

    protected ActivityFirmwareUpdateBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView iv, LinearLayout llStart, LinearLayout llUpdate, ProgressBar pb, TextView tvPbMsg,
            Button tvStart, Button tvCancel, Button tvNext) {
        // ViewDataBinding receives the component, root and observed-field count before any view
        // field is stored.
        super(bindingComponent, root, localFieldCount);
        this.iv = iv;
        this.llStart = llStart;
        this.llUpdate = llUpdate;
        this.pb = pb;
        this.tvPbMsg = tvPbMsg;
        this.tvStart = tvStart;
        this.tvCancel = tvCancel;
        this.tvNext = tvNext;
    }
}
