/*
 * Binds a layout with one id-bearing view: mapBindings walks the root once, the found view becomes
 * the tvNext field, and the binding then registers itself on the root. No variables or expressions
 * exist, so the binding hooks do nothing.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ActivityHotSpotModeBindingImpl extends ActivityHotSpotModeBinding {
    /**
     * Slot 0 belongs to the root, so tv_next takes slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_next, 1);
    }

    public ActivityHotSpotModeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 2 is the root slot plus the one id slot; if tv_next is absent, tvNext stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityHotSpotModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A non-Button view in slot 1 throws ClassCastException at this cast.
        super(bindingComponent, root, 0, (Button) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil find this binding from the root view's tag.
        setRootTag(root);
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
