/*
 * Fills the seven view fields from a single mapBindings walk of the inflated root and then tags
 * the root with this binding. Because the layout declares no variables or expressions,
 * invalidation, variable setting, field-change handling and binding execution are all empty.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ActivityMainBindingImpl extends ActivityMainBinding {
    /**
     * Maps each view id to a slot; slot 0 is the root, so the seven ids occupy slots 1 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vp, 1);
        sViewsWithIds.put(R.id.rl, 2);
        sViewsWithIds.put(R.id.content_rg, 3);
        sViewsWithIds.put(R.id.rb_car, 4);
        sViewsWithIds.put(R.id.rb_folder, 5);
        sViewsWithIds.put(R.id.rb_mime, 6);
        sViewsWithIds.put(R.id.rl1, 7);
    }

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 8 is the root slot plus seven id slots; for example, rb_folder lands in slot 5 and
        // becomes rbFolder, while an id missing from the layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its field type, so a view of another class throws
        // ClassCastException; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0, (ViewPager) bindings[1], (RelativeLayout) bindings[2],
                (RadioGroup) bindings[3], (RadioButton) bindings[4], (RadioButton) bindings[5],
                (RadioButton) bindings[6], (RelativeLayout) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so DataBindingUtil can find it from the view.
        setRootTag(root);
    }

    /**
     * With nothing to bind, invalidation has no effect and no bindings are ever pending.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
