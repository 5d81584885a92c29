/*
 * Builds the binding by walking the inflated root once with mapBindings, casting the five found
 * views into the base fields, and tagging the root with the binding. No variables or expressions
 * are declared, so every binding-cycle override is empty or answers false.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ActivityLocalVideoBindingImpl extends ActivityLocalVideoBinding {
    /**
     * Id-to-slot map for mapBindings; slot 0 holds the root, so the five ids take slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv, 1);
        sViewsWithIds.put(R.id.ll_bottom, 2);
        sViewsWithIds.put(R.id.rl_selected_all, 3);
        sViewsWithIds.put(R.id.cb1, 4);
        sViewsWithIds.put(R.id.rl_delete, 5);
    }

    public ActivityLocalVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Array size 6 is one root slot plus five id slots; for example, rl_delete lands in slot
        // 5, and a missing id leaves its slot and field null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityLocalVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of the wrong class in any slot throws ClassCastException here; 0 observable
        // fields are tracked.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (LinearLayout) bindings[2],
                (RelativeLayout) bindings[3], (CheckBox) bindings[4], (RelativeLayout) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so DataBindingUtil can look it up.
        setRootTag(root);
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    /**
     * Any variable id is rejected with false, since none is declared.
     */
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
