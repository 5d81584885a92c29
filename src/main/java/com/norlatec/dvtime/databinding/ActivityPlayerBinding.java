package com.norlatec.dvtime.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import cn.jzvd.JzvdStd;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_player.xml. */
public abstract class ActivityPlayerBinding extends ViewDataBinding {
    public final JzvdStd video;

    protected ActivityPlayerBinding(Object bindingComponent, View root, int localFieldCount, JzvdStd video) {
        super(bindingComponent, root, localFieldCount);
        this.video = video;
    }
}
