/*
 * Holds final references to the dialog's three TextViews, warnCancleBt, warnContentTv and
 * warnSureBt, assigned once by the constructor that the Impl subclass calls after finding them by
 * ID.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/dialog_tishi_layout.xml. */
public abstract class DialogTishiLayoutBinding extends ViewDataBinding {
    public final TextView warnCancleBt; // @+id/warn_cancle_bt
    public final TextView warnContentTv; // @+id/warn_content_tv
    public final TextView warnSureBt; // @+id/warn_sure_bt

    /**
     * Three TextView parameters in a row: the compiler cannot catch a swapped argument, so the
     * order must follow the field names.
     */
    protected DialogTishiLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            TextView warnCancleBt, TextView warnContentTv, TextView warnSureBt) {
        super(bindingComponent, root, localFieldCount);
        this.warnCancleBt = warnCancleBt;
        this.warnContentTv = warnContentTv;
        this.warnSureBt = warnSureBt;
    }
}
