/*
 * Finds the WebView and ProgressBar by ID with ViewDataBinding.mapBindings and passes them to the
 * base class; no variables or observed fields exist, so the overrides below do nothing.
 */
package com.norlatec.dvtime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import com.norlatec.dvtime.R;

/** Hand-written stand-in for the generated binding implementation (no variables, no expressions). */
public class ActivitySimpleWebviewBindingImpl extends ActivitySimpleWebviewBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.wv, 1);
        sViewsWithIds.put(R.id.pb, 2);
    }

    public ActivitySimpleWebviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 3 covers the root in slot 0 plus wv at 1 and pb at 2; each new ID entry needs this
        // count raised by one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivitySimpleWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (WebView) bindings[1], (ProgressBar) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    /**
     * Empty because there is nothing to bind or refresh.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
}
