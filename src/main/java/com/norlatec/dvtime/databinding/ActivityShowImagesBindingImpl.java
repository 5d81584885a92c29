/*
 * Resolves the show-images views by ID through ViewDataBinding.mapBindings and feeds them to the
 * base constructor; since the binding has no variables, expressions or observed fields, every
 * lifecycle override is a no-op and localFieldCount is 0.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;
import com.norlatec.dvtime.view.MutipleTouchViewPager;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ActivityShowImagesBindingImpl extends ActivityShowImagesBinding {
    /**
     * Slot numbers must match the casts below: show_photos_vp is 1, so bindings[1] becomes the
     * MutipleTouchViewPager; a mismatch either throws ClassCastException or silently binds the
     * wrong view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.show_photos_vp, 1);
        sViewsWithIds.put(R.id.v_status, 2);
        sViewsWithIds.put(R.id.show_photos_back_iv, 3);
        sViewsWithIds.put(R.id.show_photos_num, 4);
    }

    public ActivityShowImagesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityShowImagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MutipleTouchViewPager) bindings[1], (View) bindings[2],
                (ImageView) bindings[3], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Attaches this binding to the root view's tag.
        setRootTag(root);
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
