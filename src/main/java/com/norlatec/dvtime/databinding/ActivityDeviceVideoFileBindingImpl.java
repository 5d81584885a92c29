/*
 * Builds the video-file binding from an inflated root. mapBindings fills a 4-slot array from the
 * static id table, and the private constructor casts slots 1 and 2 to TextView and slot 3 to
 * NoScrollViewPager before tagging the root with this binding.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;
import com.norlatec.dvtime.view.NoScrollViewPager;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ActivityDeviceVideoFileBindingImpl extends ActivityDeviceVideoFileBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers must match the cast order in the private constructor. R.id.vp at 3 is the
        // view cast to NoScrollViewPager.
        sViewsWithIds.put(R.id.tv_front_record, 1);
        sViewsWithIds.put(R.id.tv_later_record, 2);
        sViewsWithIds.put(R.id.vp, 3);
    }

    public ActivityDeviceVideoFileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the highest slot, 3, plus one for slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityDeviceVideoFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2],
                (NoScrollViewPager) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // After this call, DataBindingUtil.getBinding on the root returns this binding.
        setRootTag(root);
    }

    /**
     * The binding has no variables or expressions, so there is nothing to rebind or observe.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
