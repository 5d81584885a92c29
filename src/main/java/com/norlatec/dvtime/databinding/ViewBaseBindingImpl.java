/*
 * Binds view_base, including its nested view_loading layout. The public constructor hands both the
 * include table and the id table to mapBindings. That call fills a seven-slot array with the root,
 * five views and, in slot 6, the binding it creates for the include. The private constructor casts
 * the slots, passes them to the base class and links the nested binding to this one. It then
 * clears the root's layout tag and tags the root with this binding.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;
import com.norlatec.dvtime.view.ErrorView;
import com.norlatec.dvtime.view.NoDataView;
import com.norlatec.dvtime.view.NoNetView;
import com.norlatec.dvtime.view.TitleView;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ViewBaseBindingImpl extends ViewBaseBinding {
    /**
     * Same size as the bindings array. Slot 6 is left out of sViewsWithIds because the include
     * fills it.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    static {
        // the include is a direct child of the tagged root (binding index 0), as mapBindings requires
        sIncludes.setIncludes(0, new String[] {"view_loading"}, new int[] {6}, new int[] {R.layout.view_loading});
    }
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.fl_content, 2);
        sViewsWithIds.put(R.id.v_error, 3);
        sViewsWithIds.put(R.id.v_no_data, 4);
        sViewsWithIds.put(R.id.v_no_net, 5);
    }

    public ViewBaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Unlike the other layouts, the include table is passed instead of null, so slot 6
        // receives a ViewLoadingBinding rather than a View.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ViewBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[2], (ViewLoadingBinding) bindings[6], (TitleView) bindings[1],
                (ErrorView) bindings[3], (NoDataView) bindings[4], (NoNetView) bindings[5]);
        // Must follow super(), which assigns loading. It makes rebind requests from the nested
        // binding go to this binding.
        setContainedBinding(this.loading);
        ((View) bindings[0]).setTag(null); // drop the "layout/view_base_0" marker, as generated code does
        setRootTag(root);                  // root.setTag(R.id.dataBinding, this)
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
