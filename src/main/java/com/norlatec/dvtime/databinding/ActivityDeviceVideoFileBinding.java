/*
 * Holds the front and later record tab texts and the NoScrollViewPager under them as final fields,
 * set once in the constructor.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.norlatec.dvtime.view.NoScrollViewPager;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_device_video_file.xml. */
public abstract class ActivityDeviceVideoFileBinding extends ViewDataBinding {
    public final TextView tvFrontRecord;
    public final TextView tvLaterRecord;
    public final NoScrollViewPager vp;

    /**
     * Arguments are stored in field order, and the subclass passes 0 observed fields.
     */
    protected ActivityDeviceVideoFileBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvFrontRecord, TextView tvLaterRecord, NoScrollViewPager vp) {
        super(bindingComponent, root, localFieldCount);
        this.tvFrontRecord = tvFrontRecord;
        this.tvLaterRecord = tvLaterRecord;
        this.vp = vp;
    }
}
