/*
 * Holds typed references to three views of one layout, two TextViews and a NoScrollViewPager,
 * which a subclass passes in once so callers can use them as fields rather than repeated id
 * lookups.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.norlatec.dvtime.view.NoScrollViewPager;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_g_sensor_file.xml. */
public abstract class ActivityGSensorFileBinding extends ViewDataBinding {
    public final TextView tvFrontRecord;
    public final TextView tvLaterRecord;
    public final NoScrollViewPager vp;

    /**
     * The component, root and observed-field count go to ViewDataBinding first; each final field
     * is then assigned exactly once.
     */
    protected ActivityGSensorFileBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvFrontRecord, TextView tvLaterRecord, NoScrollViewPager vp) {
        super(bindingComponent, root, localFieldCount);
        this.tvFrontRecord = tvFrontRecord;
        this.tvLaterRecord = tvLaterRecord;
        this.vp = vp;
    }
}
