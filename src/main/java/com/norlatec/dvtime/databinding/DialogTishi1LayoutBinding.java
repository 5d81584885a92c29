package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/dialog_tishi1_layout.xml. */
public abstract class DialogTishi1LayoutBinding extends ViewDataBinding {
    public final TextView tvSure; // @+id/tv_sure

    protected DialogTishi1LayoutBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvSure) {
        super(bindingComponent, root, localFieldCount);
        this.tvSure = tvSure;
    }
}
