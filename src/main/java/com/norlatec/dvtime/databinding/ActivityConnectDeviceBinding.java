/*
 * Holds the connect-device screen's Wi-Fi name text and its two buttons as final fields. The
 * constructor sets them once from views its subclass finds in the inflated root.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_connect_device.xml. */
public abstract class ActivityConnectDeviceBinding extends ViewDataBinding {
    public final TextView tvWifiName;
    public final Button tvConnectDeviceWifi;
    public final Button tvNext;

    /**
     * Arguments follow the field order, and the subclass passes 0 observed fields.
     */
    protected ActivityConnectDeviceBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvWifiName, Button tvConnectDeviceWifi, Button tvNext) {
        super(bindingComponent, root, localFieldCount);
        this.tvWifiName = tvWifiName;
        this.tvConnectDeviceWifi = tvConnectDeviceWifi;
        this.tvNext = tvNext;
    }
}
