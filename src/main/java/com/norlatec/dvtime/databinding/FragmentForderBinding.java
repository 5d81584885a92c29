/*
 * Exposes six LinearLayouts of the forder fragment layout as final fields, assigned once by the
 * constructor that the Impl subclass calls after finding each view by ID.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/fragment_forder.xml. */
public abstract class FragmentForderBinding extends ViewDataBinding {
    public final LinearLayout llEventFile; // @+id/ll_event_file
    public final LinearLayout llGSensor; // @+id/ll_g_sensor
    public final LinearLayout llLocalPhoto; // @+id/ll_local_photo
    public final LinearLayout llLocalVideo; // @+id/ll_local_video
    public final LinearLayout llPhotoFile; // @+id/ll_photo_file
    public final LinearLayout llVideoFile; // @+id/ll_video_file

    /**
     * All six parameters are LinearLayout and follow alphabetical field order, so only the names
     * guard against a swapped argument.
     */
    protected FragmentForderBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout llEventFile, LinearLayout llGSensor, LinearLayout llLocalPhoto, LinearLayout llLocalVideo,
            LinearLayout llPhotoFile, LinearLayout llVideoFile) {
        super(bindingComponent, root, localFieldCount);
        this.llEventFile = llEventFile;
        this.llGSensor = llGSensor;
        this.llLocalPhoto = llLocalPhoto;
        this.llLocalVideo = llLocalVideo;
        this.llPhotoFile = llPhotoFile;
        this.llVideoFile = llVideoFile;
    }
}
