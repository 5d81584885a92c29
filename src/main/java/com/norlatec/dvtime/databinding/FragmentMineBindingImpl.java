/*
 * Binds fragment_mine by letting ViewDataBinding.mapBindings collect views into an eight-slot
 * array, keyed by the id-to-slot table below, then casting each slot into the base constructor.
 * Afterwards the root's layout tag is cleared and the root is tagged with this binding. The layout
 * has no variables or expressions, so all binding hooks are empty or return false.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class FragmentMineBindingImpl extends FragmentMineBinding {
    /**
     * Slots 1 to 7 follow the order of these puts. The casts in the private constructor read the
     * same numbers, so the two must change together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_device_setting, 1);
        sViewsWithIds.put(R.id.ll_device_upgrad, 2);
        sViewsWithIds.put(R.id.ll_helper, 3);
        sViewsWithIds.put(R.id.ll_clear, 4);
        sViewsWithIds.put(R.id.tv_size, 5);
        sViewsWithIds.put(R.id.ll_about_us, 6);
        sViewsWithIds.put(R.id.v_red_point, 7);
    }

    public FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 8 covers the root at slot 0 plus slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, not slot order: llAboutUs reads slot 6,
        // llClear slot 4 and tvSize slot 5.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[6], (LinearLayout) bindings[4], (LinearLayout) bindings[1],
                (LinearLayout) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[5], (View) bindings[7]);
        ((View) bindings[0]).setTag(null); // drop the "layout/fragment_mine_0" marker, as generated code does
        setRootTag(root);                  // root.setTag(R.id.dataBinding, this)
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
