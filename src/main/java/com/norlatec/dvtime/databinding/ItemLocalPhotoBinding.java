/*
 * Keeps the CheckBox cb and ImageView iv of the item_local_photo layout as final fields. They are
 * set after the ViewDataBinding constructor has received the binding component, root and
 * tracked-field count.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/item_local_photo.xml. */
public abstract class ItemLocalPhotoBinding extends ViewDataBinding {
    public final CheckBox cb; // @+id/cb
    public final ImageView iv; // @+id/iv

    protected ItemLocalPhotoBinding(Object bindingComponent, View root, int localFieldCount,
            CheckBox cb, ImageView iv) {
        super(bindingComponent, root, localFieldCount);
        this.cb = cb;
        this.iv = iv;
    }
}
