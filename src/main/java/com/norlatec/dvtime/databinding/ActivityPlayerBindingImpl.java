/*
 * Binds a layout whose only id-bearing view is a JzvdStd: mapBindings walks the inflated root
 * once, the found view becomes the video field, and the binding then tags the root with itself. No
 * variables or expressions are declared, so every binding-cycle override is empty or returns
 * false.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import cn.jzvd.JzvdStd;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ActivityPlayerBindingImpl extends ActivityPlayerBinding {
    /**
     * Slot 0 is the root's, so the video id takes slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.video, 1);
    }

    public ActivityPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 2 is the root slot plus one id slot; if the video id is absent, the video field
        // stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view in slot 1 that is not a JzvdStd throws ClassCastException here.
        super(bindingComponent, root, 0, (JzvdStd) bindings[1]);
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
