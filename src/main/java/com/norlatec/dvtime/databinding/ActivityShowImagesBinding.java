/*
 * Gives callers typed, final references to the show-images layout's MutipleTouchViewPager, a
 * status View, a back ImageView and a number TextView; the Impl subclass resolves each view and
 * passes it to the constructor.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.norlatec.dvtime.view.MutipleTouchViewPager;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_show_images.xml. */
public abstract class ActivityShowImagesBinding extends ViewDataBinding {
    public final MutipleTouchViewPager showPhotosVp;
    /**
     * Typed only as View, so any widget in the layout fits here, but callers get just the View API
     * unless they cast.
     */
    public final View vStatus;
    public final ImageView showPhotosBackIv;
    public final TextView showPhotosNum;

    protected ActivityShowImagesBinding(Object bindingComponent, View root, int localFieldCount,
            MutipleTouchViewPager showPhotosVp, View vStatus, ImageView showPhotosBackIv,
            TextView showPhotosNum) {
        super(bindingComponent, root, localFieldCount);
        this.showPhotosVp = showPhotosVp;
        this.vStatus = vStatus;
        this.showPhotosBackIv = showPhotosBackIv;
        this.showPhotosNum = showPhotosNum;
    }
}
