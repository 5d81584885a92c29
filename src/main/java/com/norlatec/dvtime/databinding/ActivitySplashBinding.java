package com.norlatec.dvtime.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_splash.xml. */
public abstract class ActivitySplashBinding extends ViewDataBinding {
    protected ActivitySplashBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
