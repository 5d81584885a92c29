/*
 * Resolves six LinearLayouts by ID through ViewDataBinding.mapBindings and passes them to the base
 * constructor sorted by field name; the binding has no variables or observed fields, so its
 * overrides do nothing.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class FragmentForderBindingImpl extends FragmentForderBinding {
    /**
     * Slot order is video file 1, event file 2, photo file 3, g-sensor 4, local video 5, local
     * photo 6; for field order llEventFile, llGSensor, llLocalPhoto, llLocalVideo, llPhotoFile,
     * llVideoFile the constructor reads 2, 4, 6, 5, 3, 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_video_file, 1);
        sViewsWithIds.put(R.id.ll_event_file, 2);
        sViewsWithIds.put(R.id.ll_photo_file, 3);
        sViewsWithIds.put(R.id.ll_g_sensor, 4);
        sViewsWithIds.put(R.id.ll_local_video, 5);
        sViewsWithIds.put(R.id.ll_local_photo, 6);
    }

    public FragmentForderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 7 is root slot 0 plus six IDs; every cast is LinearLayout, so a wrong slot number
        // binds a different view silently.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentForderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[2], (LinearLayout) bindings[4], (LinearLayout) bindings[6],
                (LinearLayout) bindings[5], (LinearLayout) bindings[3], (LinearLayout) bindings[1]);
        ((View) bindings[0]).setTag(null); // drop the "layout/fragment_forder_0" marker, as generated code does
        setRootTag(root);                  // root.setTag(R.id.dataBinding, this)
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
