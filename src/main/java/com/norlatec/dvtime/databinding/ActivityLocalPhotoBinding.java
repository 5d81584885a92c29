/*
 * Holds typed references to five views of one layout, a RecyclerView, a LinearLayout, two
 * RelativeLayouts and a CheckBox. A subclass constructor passes them in once, and callers then
 * read them as public final fields.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_local_photo.xml. */
public abstract class ActivityLocalPhotoBinding extends ViewDataBinding {
    public final RecyclerView rv;
    public final LinearLayout llBottom;
    public final RelativeLayout rlSelectedAll;
    public final CheckBox cb1;
    public final RelativeLayout rlDelete;

    protected ActivityLocalPhotoBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView rv, LinearLayout llBottom, RelativeLayout rlSelectedAll, CheckBox cb1,
            RelativeLayout rlDelete) {
        // ViewDataBinding is given the component, root and observed-field count before the five
        // view fields are stored.
        super(bindingComponent, root, localFieldCount);
        this.rv = rv;
        this.llBottom = llBottom;
        this.rlSelectedAll = rlSelectedAll;
        this.cb1 = cb1;
        this.rlDelete = rlDelete;
    }
}
