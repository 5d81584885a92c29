/*
 * Fills the eight view fields from one walk of the inflated root made by mapBindings, then
 * registers the binding on the root view. Because the layout declares no variables and no
 * expressions, invalidation, variable setting and binding execution are all empty.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ActivityFirmwareUpdateBindingImpl extends ActivityFirmwareUpdateBinding {
    /**
     * Each entry sends a view id to an array slot; slot 0 belongs to the root, so the eight ids
     * take slots 1 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv, 1);
        sViewsWithIds.put(R.id.ll_start, 2);
        sViewsWithIds.put(R.id.ll_update, 3);
        sViewsWithIds.put(R.id.pb, 4);
        sViewsWithIds.put(R.id.tv_pb_msg, 5);
        sViewsWithIds.put(R.id.tv_start, 6);
        sViewsWithIds.put(R.id.tv_cancel, 7);
        sViewsWithIds.put(R.id.tv_next, 8);
    }

    public ActivityFirmwareUpdateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 9 is the root slot plus eight id slots; for example, the view with id pb lands in
        // slot 4 and becomes the pb field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ActivityFirmwareUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its field's type, so a layout view of a different class throws
        // ClassCastException; a missing view gives a null field.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[2],
                (LinearLayout) bindings[3], (ProgressBar) bindings[4], (TextView) bindings[5],
                (Button) bindings[6], (Button) bindings[7], (Button) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so DataBindingUtil can return it from the root view.
        setRootTag(root);
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    /**
     * Reports false for any variable id, since the layout declares none.
     */
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
