/*
 * Builds the device-setting binding from an inflated root. The static table assigns fifteen ids
 * slots 1 to 15, and mapBindings collects the matching views into a 16-slot array. The private
 * constructor casts each slot to the type its base field expects, clears the tag of slot 0 and
 * tags the root with this binding.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ActivityDeviceSettingBindingImpl extends ActivityDeviceSettingBinding {
    /**
     * Each container id takes an odd slot and its value text the next even slot, for example
     * R.id.ll_volume at 9 and R.id.tv_volume at 10. tv_ev, sb and tv_tongbu take the last slots,
     * 13 to 15.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_video_res, 1);
        sViewsWithIds.put(R.id.tv_video_res, 2);
        sViewsWithIds.put(R.id.ll_looping_video, 3);
        sViewsWithIds.put(R.id.tv_looping_video, 4);
        sViewsWithIds.put(R.id.ll_mtd, 5);
        sViewsWithIds.put(R.id.tv_mtd, 6);
        sViewsWithIds.put(R.id.ll_g_sensor, 7);
        sViewsWithIds.put(R.id.tv_g_sensor, 8);
        sViewsWithIds.put(R.id.ll_volume, 9);
        sViewsWithIds.put(R.id.tv_volume, 10);
        sViewsWithIds.put(R.id.ll_flicker, 11);
        sViewsWithIds.put(R.id.tv_flicker, 12);
        sViewsWithIds.put(R.id.tv_ev, 13);
        sViewsWithIds.put(R.id.sb, 14);
        sViewsWithIds.put(R.id.tv_tongbu, 15);
    }

    public ActivityDeviceSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 is the highest slot, 15, plus one for slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private ActivityDeviceSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast order must match the table. Slot 14 must be a SeekBar and slot 15 a Button, or
        // building the binding throws ClassCastException.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[2],
                (LinearLayout) bindings[3], (TextView) bindings[4], (LinearLayout) bindings[5],
                (TextView) bindings[6], (LinearLayout) bindings[7], (TextView) bindings[8],
                (LinearLayout) bindings[9], (TextView) bindings[10], (LinearLayout) bindings[11],
                (TextView) bindings[12], (TextView) bindings[13], (SeekBar) bindings[14],
                (Button) bindings[15]);
        ((View) bindings[0]).setTag(null);
        // After this call, DataBindingUtil.getBinding on the root returns this binding.
        setRootTag(root);
    }

    /**
     * With no variables or expressions, every update hook here is a no-op and setVariable rejects
     * every id.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
