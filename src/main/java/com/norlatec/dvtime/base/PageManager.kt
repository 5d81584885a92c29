package com.norlatec.dvtime.base

import android.app.Activity

/**
 * The live activities, oldest first. BaseActivity adds itself in onCreate and removes itself in
 * onDestroy.
 */
class PageManager {

    companion object {
        private val pages = ArrayList<Activity>()

        /**
         * The most recently added activity that has not been removed yet.
         */
        @JvmStatic
        fun getCurrentActivity(): Activity {
            synchronized(pages) {
                return pages[pages.size - 1]
            }
        }
    }

    fun addPage(activity: Activity) {
        synchronized(pages) {
            pages.add(activity)
        }
    }

    fun removePage(activity: Activity) {
        synchronized(pages) {
            pages.remove(activity)
        }
    }
}
