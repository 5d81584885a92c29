/*
 * Exposes the dialog's tvCancel, tvContent and tvSure TextViews as final fields, set once by the
 * constructor that the Impl subclass calls after finding the views by ID.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/dialog_tishi2_layout.xml. */
public abstract class DialogTishi2LayoutBinding extends ViewDataBinding {
    public final TextView tvCancel; // @+id/tv_cancel
    public final TextView tvContent; // @+id/tv_content
    public final TextView tvSure; // @+id/tv_sure

    /**
     * All three parameters share one type, so callers must keep the tvCancel, tvContent, tvSure
     * order by hand.
     */
    protected DialogTishi2LayoutBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvCancel, TextView tvContent, TextView tvSure) {
        super(bindingComponent, root, localFieldCount);
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvSure = tvSure;
    }
}
