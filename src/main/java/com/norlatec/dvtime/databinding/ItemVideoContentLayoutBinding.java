/*
 * Holds six views of the item_video_content_layout layout: a CheckBox, an ImageView and the
 * TextViews tvDuration, tvName, tvSize and tvTime. The protected constructor passes the binding
 * component, root and tracked-field count up to ViewDataBinding. It then assigns the views in
 * parameter order, which is alphabetical by field name rather than by slot.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/item_video_content_layout.xml. */
public abstract class ItemVideoContentLayoutBinding extends ViewDataBinding {
    public final CheckBox cb; // @+id/cb
    public final ImageView iv; // @+id/iv
    public final TextView tvDuration; // @+id/tv_duration
    public final TextView tvName; // @+id/tv_name
    public final TextView tvSize; // @+id/tv_size
    public final TextView tvTime; // @+id/tv_time

    protected ItemVideoContentLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            CheckBox cb, ImageView iv, TextView tvDuration, TextView tvName, TextView tvSize, TextView tvTime) {
        super(bindingComponent, root, localFieldCount);
        this.cb = cb;
        this.iv = iv;
        this.tvDuration = tvDuration;
        this.tvName = tvName;
        this.tvSize = tvSize;
        this.tvTime = tvTime;
    }
}
