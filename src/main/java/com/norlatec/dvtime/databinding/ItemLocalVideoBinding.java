/*
 * Exposes five views of the item_local_video layout as final fields: the CheckBox cb, the
 * ImageView iv and the TextViews tvFileName, tvFileSize and tvFileTime. The protected constructor
 * calls ViewDataBinding with the binding component, root and tracked-field count and then stores
 * each view.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/item_local_video.xml. */
public abstract class ItemLocalVideoBinding extends ViewDataBinding {
    public final CheckBox cb; // @+id/cb
    public final ImageView iv; // @+id/iv
    public final TextView tvFileName; // @+id/tv_file_name
    public final TextView tvFileSize; // @+id/tv_file_size
    public final TextView tvFileTime; // @+id/tv_file_time

    protected ItemLocalVideoBinding(Object bindingComponent, View root, int localFieldCount,
            CheckBox cb, ImageView iv, TextView tvFileName, TextView tvFileSize, TextView tvFileTime) {
        super(bindingComponent, root, localFieldCount);
        this.cb = cb;
        this.iv = iv;
        this.tvFileName = tvFileName;
        this.tvFileSize = tvFileSize;
        this.tvFileTime = tvFileTime;
    }
}
