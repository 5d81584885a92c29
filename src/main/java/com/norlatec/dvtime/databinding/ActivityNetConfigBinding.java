/*
 * Holds typed references to two DeletableEditText views and a Button from one layout, handed in
 * once by a subclass and read through public final fields.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import com.norlatec.dvtime.view.DeletableEditText;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_net_config.xml. */
public abstract class ActivityNetConfigBinding extends ViewDataBinding {
    public final DeletableEditText edtWifiSsid;
    public final DeletableEditText edtWifiPwd;
    public final Button tvUpdata;

    protected ActivityNetConfigBinding(Object bindingComponent, View root, int localFieldCount,
            DeletableEditText edtWifiSsid, DeletableEditText edtWifiPwd, Button tvUpdata) {
        // ViewDataBinding gets the component, root and observed-field count before the three view
        // fields are stored.
        super(bindingComponent, root, localFieldCount);
        this.edtWifiSsid = edtWifiSsid;
        this.edtWifiPwd = edtWifiPwd;
        this.tvUpdata = tvUpdata;
    }
}
