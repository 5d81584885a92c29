/*
 * Binds view_loading, whether inflated alone or reached through view_base's include. mapBindings
 * gathers the root and four views into a five-slot array. The private constructor casts them into
 * the base class, clears the root's layout tag and tags the root with this binding. No variables
 * exist, so the hooks stay empty.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;
import com.norlatec.dvtime.view.RlNoTouchView;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ViewLoadingBindingImpl extends ViewLoadingBinding {
    /**
     * Slots run v 1, rl_n_t_loading 2, rl_loading 3, ll 4, the reverse of the base parameter order
     * used by the casts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v, 1);
        sViewsWithIds.put(R.id.rl_n_t_loading, 2);
        sViewsWithIds.put(R.id.rl_loading, 3);
        sViewsWithIds.put(R.id.ll, 4);
    }

    public ViewLoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 5: the root plus four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ViewLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[4], (RelativeLayout) bindings[3], (RlNoTouchView) bindings[2],
                (View) bindings[1]);
        ((View) bindings[0]).setTag(null); // drop the "layout/view_loading_0" marker, as generated code does
        setRootTag(root);                  // root.setTag(R.id.dataBinding, this)
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
