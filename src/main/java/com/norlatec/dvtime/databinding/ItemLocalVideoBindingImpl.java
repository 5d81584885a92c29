/*
 * Binds item_local_video. The public constructor lets mapBindings collect the root and five views
 * into a six-slot array, using the id table below. The private constructor casts each slot into
 * the base class, clears the root's layout tag and tags the root with this binding. The layout
 * binds nothing, so all hooks are no-ops.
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
public class ItemLocalVideoBindingImpl extends ItemLocalVideoBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv, 1);
        sViewsWithIds.put(R.id.cb, 2);
        sViewsWithIds.put(R.id.tv_file_name, 3);
        sViewsWithIds.put(R.id.tv_file_size, 4);
        sViewsWithIds.put(R.id.tv_file_time, 5);
    }

    public ItemLocalVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 6 spans root slot 0 plus slots 1 to 5 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemLocalVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is cb (slot 2), iv (slot 1), then the three text views in slots 3, 4 and
        // 5.
        super(bindingComponent, root, 0,
                (CheckBox) bindings[2], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[4],
                (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null); // drop the "layout/item_local_video_0" marker, as generated code does
        setRootTag(root);                  // root.setTag(R.id.dataBinding, this)
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
