/*
 * Holds final references to the WebView and ProgressBar of the simple web view layout, set once by
 * the constructor that the Impl subclass calls after finding both views.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_simple_webview.xml. */
public abstract class ActivitySimpleWebviewBinding extends ViewDataBinding {
    public final WebView wv;
    public final ProgressBar pb;

    protected ActivitySimpleWebviewBinding(Object bindingComponent, View root, int localFieldCount,
            WebView wv, ProgressBar pb) {
        super(bindingComponent, root, localFieldCount);
        this.wv = wv;
        this.pb = pb;
    }
}
