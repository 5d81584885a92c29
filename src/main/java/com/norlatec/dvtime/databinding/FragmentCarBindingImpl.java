/*
 * Collects flVlc and rbSnapshot through ViewDataBinding.mapBindings and passes them to the base
 * constructor in slot order; with no variables or observed fields, every lifecycle override below
 * does nothing.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class FragmentCarBindingImpl extends FragmentCarBinding {
    /**
     * fl_vlc at slot 1 is cast to FrameLayout and rb_snapshot at slot 2 to ImageView; giving a
     * slot to a view of another type makes the cast throw ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fl_vlc, 1);
        sViewsWithIds.put(R.id.rb_snapshot, 2);
    }

    public FragmentCarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 3 is the root plus two IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentCarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[1], (ImageView) bindings[2]);
        ((View) bindings[0]).setTag(null); // drop the "layout/fragment_car_0" marker, as generated code does
        setRootTag(root);                  // root.setTag(R.id.dataBinding, this)
    }

    /**
     * No-ops, since nothing is bound.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
