/*
 * Binds fragment_test in three steps. mapBindings fills a three-slot array with the root and the
 * two buttons found by id. The private constructor casts slots 1 and 2 into the base class, then
 * clears the root's layout tag and tags the root with this binding. The binding hooks do nothing,
 * since there are no variables.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class FragmentTestBindingImpl extends FragmentTestBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn, 1);
        sViewsWithIds.put(R.id.btn_login_out, 2);
    }

    public FragmentTestBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 3 holds the root in slot 0 and the buttons in slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (Button) bindings[1], (Button) bindings[2]);
        ((View) bindings[0]).setTag(null); // drop the "layout/fragment_test_0" marker, as generated code does
        setRootTag(root);                  // root.setTag(R.id.dataBinding, this)
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    /**
     * Returns false for any field: with a tracked-field count of 0, no observable is registered to
     * report changes.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
