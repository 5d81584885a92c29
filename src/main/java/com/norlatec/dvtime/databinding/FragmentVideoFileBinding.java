/*
 * Gives typed access to four views of the fragment_video_file layout: the PullToRefreshListView
 * slv, the rlDownload and rlDelete RelativeLayouts and the llBottom LinearLayout. The views reach
 * the protected constructor already resolved. It first calls the ViewDataBinding constructor with
 * the binding component, root and tracked-field count, then assigns each final field.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;
import com.norlatec.dvtime.view.pull_to_refresh.PullToRefreshListView;

/** Hand-written stand-in for the generated binding base class of res/layout/fragment_video_file.xml. */
public abstract class FragmentVideoFileBinding extends ViewDataBinding {
    public final LinearLayout llBottom; // @+id/ll_bottom
    public final RelativeLayout rlDelete; // @+id/rl_delete
    public final RelativeLayout rlDownload; // @+id/rl_download
    public final PullToRefreshListView slv; // @+id/slv

    protected FragmentVideoFileBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout llBottom, RelativeLayout rlDelete, RelativeLayout rlDownload, PullToRefreshListView slv) {
        super(bindingComponent, root, localFieldCount);
        this.llBottom = llBottom;
        this.rlDelete = rlDelete;
        this.rlDownload = rlDownload;
        this.slv = slv;
    }
}
