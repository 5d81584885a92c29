/*
 * Binds item_video_content_layout. mapBindings walks the inflated tree into a seven-slot array,
 * with each id placed at the slot the table below gives it. The private constructor casts the six
 * view slots into the base class, clears the root's layout tag and tags the root with this
 * binding. With nothing to bind, the hooks do no work.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ItemVideoContentLayoutBindingImpl extends ItemVideoContentLayoutBinding {
    /**
     * Slots 1 to 6 in put order: iv, tv_name, tv_time, tv_duration, tv_size, cb.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.tv_duration, 4);
        sViewsWithIds.put(R.id.tv_size, 5);
        sViewsWithIds.put(R.id.cb, 6);
    }

    public ItemVideoContentLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 7 is slot 6 plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ItemVideoContentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts map parameters to slots: cb 6, iv 1, tvDuration 4, tvName 2, tvSize 5, tvTime
        // 3. Swapping two TextView slots would still compile and run but point the fields at the
        // wrong views.
        super(bindingComponent, root, 0,
                (CheckBox) bindings[6], (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[2],
                (TextView) bindings[5], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null); // drop the "layout/item_video_content_layout_0" marker, as generated code does
        setRootTag(root);                  // root.setTag(R.id.dataBinding, this)
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
