package com.norlatec.dvtime.utils

import android.content.Context

class CommonUtil {
    companion object {

        /**
         * The status bar height in px, or 0 when the system does not define it.
         */
        fun getStatusBarHeight(context: Context): Int {
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        }
    }
}
