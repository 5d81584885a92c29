/*
 * Builds the upgrad binding from an inflated root. mapBindings fills a 4-slot array using the
 * static id table, and the private constructor casts slots 1 to 3 into the three row fields before
 * tagging the root.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ActivityDeviceUpgradBindingImpl extends ActivityDeviceUpgradBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 3 feed llFirmwareUpdate, llDataUpdate and llRadarUpdate, matching the cast
        // order below.
        sViewsWithIds.put(R.id.ll_firmware_update, 1);
        sViewsWithIds.put(R.id.ll_data_update, 2);
        sViewsWithIds.put(R.id.ll_radar_update, 3);
    }

    public ActivityDeviceUpgradBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 covers slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityDeviceUpgradBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (LinearLayout) bindings[2],
                (LinearLayout) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding on the root find this object.
        setRootTag(root);
    }

    /**
     * Nothing is observed or bound, so each hook does nothing.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
