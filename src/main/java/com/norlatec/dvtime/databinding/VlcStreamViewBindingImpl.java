/*
 * Binds the stream-screen layout: mapBindings walks the root's view tree and puts each view whose
 * id is in sViewsWithIds into its slot, the private constructor casts the slots into the base
 * class's fields, and the root is then tagged with this binding. With no variables or expressions,
 * the update hooks below are empty.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;
import com.vlc.lib.VlcVideoView;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class VlcStreamViewBindingImpl extends VlcStreamViewBinding {
    /**
     * Slots follow this id map, not field order; slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.player, 1);
        sViewsWithIds.put(R.id.device_time_tv, 2);
        sViewsWithIds.put(R.id.recording_view, 3);
        sViewsWithIds.put(R.id.no_sdcard_iv, 4);
        sViewsWithIds.put(R.id.play_btn, 5);
        sViewsWithIds.put(R.id.no_device_view, 6);
        sViewsWithIds.put(R.id.audio_state_btn, 7);
        sViewsWithIds.put(R.id.iv_f_r, 8);
        sViewsWithIds.put(R.id.rb_rec, 9);
        sViewsWithIds.put(R.id.full_screen, 10);
    }

    public VlcStreamViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root plus the ten ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private VlcStreamViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot its id was given, e.g. audioStateBtn comes first and reads
        // slot 7 because R.id.audio_state_btn maps to 7, and player reads slot 1.
        super(bindingComponent, root, 0,
                (ImageView) bindings[7], (TextView) bindings[2], (ImageView) bindings[10], (ImageView) bindings[8],
                (LinearLayout) bindings[6], (ImageView) bindings[4], (ImageView) bindings[5],
                (VlcVideoView) bindings[1], (ImageView) bindings[9], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null); // drop the "layout/vlc_stream_view_0" marker, as generated code does
        setRootTag(root);                  // root.setTag(R.id.dataBinding, this)
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
