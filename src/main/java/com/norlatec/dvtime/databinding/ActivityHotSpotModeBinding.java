/*
 * Exposes the single Button of one layout as a public final field, assigned once by a subclass
 * constructor after ViewDataBinding is set up.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_hot_spot_mode.xml. */
public abstract class ActivityHotSpotModeBinding extends ViewDataBinding {
    public final Button tvNext;

    protected ActivityHotSpotModeBinding(Object bindingComponent, View root, int localFieldCount,
            Button tvNext) {
        super(bindingComponent, root, localFieldCount);
        this.tvNext = tvNext;
    }
}
