package com.norlatec.dvtime.utils;

import com.norlatec.dvtime.base.BaseApplication;

public class UIUtils {

    /**
     * dp to px with the application's display density.
     */
    public static int dip2px(int dip) {
        float scale = BaseApplication.instance.getResources().getDisplayMetrics().density;
        return Math.round(dip * scale);
    }
}
