/*
 * Holds the device-information screen's views as final fields: the Wi-Fi name text with its row,
 * the version, date, data and radar texts, and a find-device button.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_device_information.xml. */
public abstract class ActivityDeviceInformationBinding extends ViewDataBinding {
    public final TextView tvWifiName;
    public final LinearLayout llUpdataWifi;
    public final TextView tvVersion;
    public final TextView tvDate;
    public final TextView tvData;
    public final TextView tvRadar;
    public final Button tvFindDevice;

    /**
     * The seven view arguments arrive in field order from slots 1 to 7 of the subclass's binding
     * array and are stored unchanged. A null argument leaves its field null.
     */
    protected ActivityDeviceInformationBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvWifiName, LinearLayout llUpdataWifi, TextView tvVersion, TextView tvDate,
            TextView tvData, TextView tvRadar, Button tvFindDevice) {
        super(bindingComponent, root, localFieldCount);
        this.tvWifiName = tvWifiName;
        this.llUpdataWifi = llUpdataWifi;
        this.tvVersion = tvVersion;
        this.tvDate = tvDate;
        this.tvData = tvData;
        this.tvRadar = tvRadar;
        this.tvFindDevice = tvFindDevice;
    }
}
