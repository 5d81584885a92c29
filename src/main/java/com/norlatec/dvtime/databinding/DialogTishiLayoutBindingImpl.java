/*
 * Resolves the dialog's three TextViews via ViewDataBinding.mapBindings and passes them to the
 * base class, which stores them in final fields; the binding declares no variables, so its
 * overrides are empty or return false.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class DialogTishiLayoutBindingImpl extends DialogTishiLayoutBinding {
    /**
     * warn_content_tv is slot 1 while the base constructor wants warnCancleBt first, so the call
     * below reads slot 2, then 1, then 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.warn_content_tv, 1);
        sViewsWithIds.put(R.id.warn_cancle_bt, 2);
        sViewsWithIds.put(R.id.warn_sure_bt, 3);
    }

    public DialogTishiLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Array size 4: slot 0 for the root, slots 1 to 3 for the IDs above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DialogTishiLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null); // drop the "layout/dialog_tishi_layout_0" marker, as generated code does
        setRootTag(root);                  // root.setTag(R.id.dataBinding, this)
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
