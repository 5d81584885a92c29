/*
 * Builds the about-us binding from an inflated root. The static table gives each view id a slot,
 * and mapBindings walks the tree to fill a 6-slot array. The private constructor then casts slots
 * 1 to 5 into the base fields and tags the root with this binding.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ActivityAboutUsBindingImpl extends ActivityAboutUsBinding {
    /**
     * Slot numbers must match the cast order in the private constructor. For example,
     * R.id.tv_version at 2 becomes the tvVersion argument.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.tv_version, 2);
        sViewsWithIds.put(R.id.ll_check, 3);
        sViewsWithIds.put(R.id.iv_new, 4);
        sViewsWithIds.put(R.id.tv_protocol, 5);
    }

    public ActivityAboutUsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the highest slot, 5, plus one for slot 0, which holds the view whose tag the
        // private constructor clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityAboutUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2],
                (LinearLayout) bindings[3], (ImageView) bindings[4], (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so that DataBindingUtil.getBinding on the root returns
        // this object.
        setRootTag(root);
    }

    /**
     * The binding has no variables or expressions, so there is never anything to rebind.
     * setVariable reports every id as unknown.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
