/*
 * Holds typed references to seven views of one layout, a ViewPager, two RelativeLayouts, a
 * RadioGroup and three RadioButtons. A subclass constructor hands them in once, after which
 * callers read them as public final fields.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_main.xml. */
public abstract class ActivityMainBinding extends ViewDataBinding {
    public final ViewPager vp;
    public final RelativeLayout rl;
    public final RadioGroup contentRg;
    public final RadioButton rbCar;
    public final RadioButton rbFolder;
    public final RadioButton rbMime;
    public final RelativeLayout rl1;

    protected ActivityMainBinding(Object bindingComponent, View root, int localFieldCount, ViewPager vp,
            RelativeLayout rl, RadioGroup contentRg, RadioButton rbCar, RadioButton rbFolder,
            RadioButton rbMime, RelativeLayout rl1) {
        // The component, root and observed-field count go to ViewDataBinding first; then each of
        // the seven fields is assigned once.
        super(bindingComponent, root, localFieldCount);
        this.vp = vp;
        this.rl = rl;
        this.contentRg = contentRg;
        this.rbCar = rbCar;
        this.rbFolder = rbFolder;
        this.rbMime = rbMime;
        this.rl1 = rl1;
    }
}
