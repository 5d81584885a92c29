/*
 * Builds the device-information binding from an inflated root. mapBindings looks up the seven ids
 * of the static table and places each view in its slot of an 8-slot array. The private constructor
 * casts slots 1 to 7 into the base fields, clears the tag of slot 0 and tags the root with this
 * binding.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ActivityDeviceInformationBindingImpl extends ActivityDeviceInformationBinding {
    /**
     * Ids share slot numbers with the constructor's casts. R.id.tv_find_device at 7 is cast to
     * Button, R.id.ll_updata_wifi at 2 to LinearLayout, and slots 1 and 3 to 6 to TextView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_wifi_name, 1);
        sViewsWithIds.put(R.id.ll_updata_wifi, 2);
        sViewsWithIds.put(R.id.tv_version, 3);
        sViewsWithIds.put(R.id.tv_date, 4);
        sViewsWithIds.put(R.id.tv_data, 5);
        sViewsWithIds.put(R.id.tv_radar, 6);
        sViewsWithIds.put(R.id.tv_find_device, 7);
    }

    public ActivityDeviceInformationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots hold slot 0 plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityDeviceInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (LinearLayout) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5],
                (TextView) bindings[6], (Button) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding on the root find this object.
        setRootTag(root);
    }

    /**
     * The binding has no variables or expressions, so each hook here reports or does nothing.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
