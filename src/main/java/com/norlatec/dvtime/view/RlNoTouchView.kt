/*
 * A RelativeLayout whose onTouchEvent always returns true, so touches it receives stop here
 * instead of passing back to its parent.
 */
package com.norlatec.dvtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class RlNoTouchView : RelativeLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        //告诉父布局管理，我的触摸事件自己处理
        return true
    }
}
