/*
 * Holds the three rows of the upgrad screen, for firmware, data and radar updates, as final
 * LinearLayout fields set once in the constructor.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_device_upgrad.xml. */
public abstract class ActivityDeviceUpgradBinding extends ViewDataBinding {
    public final LinearLayout llFirmwareUpdate;
    public final LinearLayout llDataUpdate;
    public final LinearLayout llRadarUpdate;

    /**
     * Arguments are stored in field order, and the subclass passes 0 observed fields.
     */
    protected ActivityDeviceUpgradBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout llFirmwareUpdate, LinearLayout llDataUpdate, LinearLayout llRadarUpdate) {
        super(bindingComponent, root, localFieldCount);
        this.llFirmwareUpdate = llFirmwareUpdate;
        this.llDataUpdate = llDataUpdate;
        this.llRadarUpdate = llRadarUpdate;
    }
}
