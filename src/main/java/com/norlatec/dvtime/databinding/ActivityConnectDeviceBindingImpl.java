/*
 * Binds the connect-device layout by id. mapBindings fills a 4-slot array from the static id
 * table, and the private constructor casts slots 1 to 3 to the base fields before tagging the
 * root.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ActivityConnectDeviceBindingImpl extends ActivityConnectDeviceBinding {
    /**
     * Slots 1, 2 and 3 feed tvWifiName, tvConnectDeviceWifi and tvNext. Changing a slot here means
     * changing its cast in the constructor too.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_wifi_name, 1);
        sViewsWithIds.put(R.id.tv_connect_device_wifi, 2);
        sViewsWithIds.put(R.id.tv_next, 3);
    }

    public ActivityConnectDeviceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 covers slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityConnectDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (Button) bindings[2], (Button) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding on the root find this object.
        setRootTag(root);
    }

    /**
     * With no variables or observed fields, every update hook below is a no-op.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
