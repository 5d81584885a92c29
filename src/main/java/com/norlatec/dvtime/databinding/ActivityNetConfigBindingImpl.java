/*
 * Builds the binding by walking the inflated root once with mapBindings, casting the three found
 * views into the base fields, and tagging the root with itself. No variables or expressions exist
 * in the layout, so every binding-cycle override does nothing.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;
import com.norlatec.dvtime.view.DeletableEditText;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ActivityNetConfigBindingImpl extends ActivityNetConfigBinding {
    /**
     * Id-to-slot map; slot 0 is kept for the root, so the ids take slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.edt_wifi_ssid, 1);
        sViewsWithIds.put(R.id.edt_wifi_pwd, 2);
        sViewsWithIds.put(R.id.tv_updata, 3);
    }

    public ActivityNetConfigBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Array size 4 is one root slot plus three id slots; an id not in the layout leaves its
        // field null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityNetConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of an unexpected class in a slot throws ClassCastException here; 0 observable
        // fields are watched.
        super(bindingComponent, root, 0, (DeletableEditText) bindings[1], (DeletableEditText) bindings[2],
                (Button) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root's tag for later lookup through DataBindingUtil.
        setRootTag(root);
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    /**
     * Returns false for every variable id, since none is declared.
     */
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
