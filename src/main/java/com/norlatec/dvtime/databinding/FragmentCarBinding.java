/*
 * Exposes the car fragment's FrameLayout flVlc and ImageView rbSnapshot as final fields, filled
 * once by the constructor that the Impl subclass calls after finding both views.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/fragment_car.xml. */
public abstract class FragmentCarBinding extends ViewDataBinding {
    public final FrameLayout flVlc; // @+id/fl_vlc
    /**
     * Typed ImageView to match the cast in the Impl; change both together.
     */
    public final ImageView rbSnapshot; // @+id/rb_snapshot

    protected FragmentCarBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout flVlc, ImageView rbSnapshot) {
        super(bindingComponent, root, localFieldCount);
        this.flVlc = flVlc;
        this.rbSnapshot = rbSnapshot;
    }
}
