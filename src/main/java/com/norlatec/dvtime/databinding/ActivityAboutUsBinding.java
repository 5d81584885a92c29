/*
 * Exposes the views of the about-us layout as final fields. The subclass constructor fills them
 * once from the array that mapBindings returns. The base ViewDataBinding receives the component,
 * the root and the count of observed fields.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_about_us.xml. */
public abstract class ActivityAboutUsBinding extends ViewDataBinding {
    public final ImageView ivLogo;
    public final TextView tvVersion;
    public final LinearLayout llCheck;
    public final ImageView ivNew;
    public final TextView tvProtocol;

    /**
     * View arguments arrive in field order. The subclass passes 0 as localFieldCount, so no
     * observable fields are tracked.
     */
    protected ActivityAboutUsBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivLogo, TextView tvVersion, LinearLayout llCheck, ImageView ivNew, TextView tvProtocol) {
        super(bindingComponent, root, localFieldCount);
        this.ivLogo = ivLogo;
        this.tvVersion = tvVersion;
        this.llCheck = llCheck;
        this.ivNew = ivNew;
        this.tvProtocol = tvProtocol;
    }
}
