package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/item_video_layout.xml. */
public abstract class ItemVideoLayoutBinding extends ViewDataBinding {
    public final TextView tvTime; // @+id/tv_time

    protected ItemVideoLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvTime) {
        super(bindingComponent, root, localFieldCount);
        this.tvTime = tvTime;
    }
}
