package com.norlatec.dvtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * A pager whose swiping can be switched off (the file screens do so while in select mode).
 * setCurrentItem still works either way.
 */
class NoScrollViewPager(context: Context, attrs: AttributeSet?) : MutipleTouchViewPager(context, attrs) {
    var isCanScroll = true

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return isCanScroll && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return isCanScroll && super.onInterceptTouchEvent(ev)
    }
}
