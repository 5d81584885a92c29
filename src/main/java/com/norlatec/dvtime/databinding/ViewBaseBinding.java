/*
 * Describes the view_base layout: a TitleView, a FrameLayout content area, an ErrorView, a
 * NoDataView, a NoNetView and the binding of an included view_loading layout. A subclass supplies
 * all six, and the protected constructor forwards the binding component, root and tracked-field
 * count to ViewDataBinding before storing them.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import com.norlatec.dvtime.view.ErrorView;
import com.norlatec.dvtime.view.NoDataView;
import com.norlatec.dvtime.view.NoNetView;
import com.norlatec.dvtime.view.TitleView;

/** Hand-written stand-in for the generated binding base class of res/layout/view_base.xml. */
public abstract class ViewBaseBinding extends ViewDataBinding {
    public final FrameLayout flContent; // @+id/fl_content
    /**
     * This is a nested binding, not a View; its views are reached through its own fields, for
     * example loading.rlLoading.
     */
    public final ViewLoadingBinding loading; // <include layout="@layout/view_loading"> @+id/loading
    public final TitleView title; // @+id/title
    public final ErrorView vError; // @+id/v_error
    public final NoDataView vNoData; // @+id/v_no_data
    public final NoNetView vNoNet; // @+id/v_no_net

    protected ViewBaseBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout flContent, ViewLoadingBinding loading, TitleView title, ErrorView vError, NoDataView vNoData,
            NoNetView vNoNet) {
        super(bindingComponent, root, localFieldCount);
        this.flContent = flContent;
        this.loading = loading;
        this.title = title;
        this.vError = vError;
        this.vNoData = vNoData;
        this.vNoNet = vNoNet;
    }
}
