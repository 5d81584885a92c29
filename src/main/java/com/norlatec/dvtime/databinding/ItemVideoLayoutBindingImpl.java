/*
 * Binds item_video_layout, whose only named view is the TextView tv_time. mapBindings puts the
 * root in slot 0 and that view in slot 1. The private constructor casts slot 1 into the base
 * class, clears the root's layout tag and tags the root with this binding so it can be found from
 * the view. The hooks are empty because nothing is bound.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ItemVideoLayoutBindingImpl extends ItemVideoLayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_time, 1);
    }

    public ItemVideoLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 2: root plus tv_time in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ItemVideoLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null); // drop the "layout/item_video_layout_0" marker, as generated code does
        setRootTag(root);                  // root.setTag(R.id.dataBinding, this)
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
