package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/view_error.xml. */
public abstract class ViewErrorBinding extends ViewDataBinding {
    public final TextView btnRetry; // @+id/btn_retry

    protected ViewErrorBinding(Object bindingComponent, View root, int localFieldCount,
            TextView btnRetry) {
        super(bindingComponent, root, localFieldCount);
        this.btnRetry = btnRetry;
    }
}
