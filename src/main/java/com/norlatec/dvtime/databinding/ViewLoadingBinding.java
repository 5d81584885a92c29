/*
 * Holds four views of the view_loading layout: the LinearLayout ll, the RelativeLayout rlLoading,
 * the app's RlNoTouchView rlNTLoading and v, kept as plain View. The protected constructor calls
 * ViewDataBinding with the binding component, root and tracked-field count before assigning them.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;
import com.norlatec.dvtime.view.RlNoTouchView;

/** Hand-written stand-in for the generated binding base class of res/layout/view_loading.xml. */
public abstract class ViewLoadingBinding extends ViewDataBinding {
    public final LinearLayout ll; // @+id/ll
    public final RelativeLayout rlLoading; // @+id/rl_loading
    public final RlNoTouchView rlNTLoading; // @+id/rl_n_t_loading
    public final View v; // @+id/v

    protected ViewLoadingBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout ll, RelativeLayout rlLoading, RlNoTouchView rlNTLoading, View v) {
        super(bindingComponent, root, localFieldCount);
        this.ll = ll;
        this.rlLoading = rlLoading;
        this.rlNTLoading = rlNTLoading;
        this.v = v;
    }
}
