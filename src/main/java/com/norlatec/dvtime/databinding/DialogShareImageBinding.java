/*
 * Gives dialog code final references to its tvClose and tvSave TextViews, assigned once by the
 * constructor that the Impl subclass calls with the views it located.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/dialog_share_image.xml. */
public abstract class DialogShareImageBinding extends ViewDataBinding {
    public final TextView tvClose; // @+id/tv_close
    public final TextView tvSave; // @+id/tv_save

    /**
     * Takes tvClose before tvSave, the reverse of the slot order in the Impl.
     */
    protected DialogShareImageBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvClose, TextView tvSave) {
        super(bindingComponent, root, localFieldCount);
        this.tvClose = tvClose;
        this.tvSave = tvSave;
    }
}
