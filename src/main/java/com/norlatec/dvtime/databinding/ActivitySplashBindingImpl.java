/*
 * Binds a layout that exposes no child views, so construction only records the root, clears the
 * tag of slot 0 and attaches the binding to the root.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ActivitySplashBindingImpl extends ActivitySplashBinding {
    /**
     * Null because no child view needs a slot; the array requested below therefore has size 1,
     * holding only slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    /**
     * No-ops: the binding has no variables or fields to refresh.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
