/*
 * Builds the event file fragment binding: ViewDataBinding.mapBindings fills an array from the ID
 * table, and the private constructor casts slots into the base fields in field order rather than
 * slot order. No variables or observable fields exist, so the overrides are inert.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;
import com.norlatec.dvtime.view.pull_to_refresh.PullToRefreshListView;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class FragmentEventFileBindingImpl extends FragmentEventFileBinding {
    /**
     * Slots run slv 1, ll_bottom 2, rl_download 3, rl_delete 4; the constructor therefore reads 2,
     * 4, 3, 1, and since rl_download and rl_delete are both RelativeLayouts, swapping 3 and 4
     * would bind them crosswise without an error.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.slv, 1);
        sViewsWithIds.put(R.id.ll_bottom, 2);
        sViewsWithIds.put(R.id.rl_download, 3);
        sViewsWithIds.put(R.id.rl_delete, 4);
    }

    public FragmentEventFileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 5 leaves slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentEventFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[2], (RelativeLayout) bindings[4], (RelativeLayout) bindings[3],
                (PullToRefreshListView) bindings[1]);
        ((View) bindings[0]).setTag(null); // drop the "layout/fragment_event_file_0" marker, as generated code does
        setRootTag(root);                  // root.setTag(R.id.dataBinding, this)
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
