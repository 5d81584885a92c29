package com.norlatec.dvtime.dv

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.norlatec.dvtime.R

/**
 * A short toast showing an ADAS warning icon (lane departure, forward collision, stop-and-go).
 * setGravity and show are the Toast's own.
 */
class AdasToastView(context: Context?) : Toast(context) {
    private val ivAdasIcon: ImageView =
        LayoutInflater.from(context).inflate(R.layout.adas_toast, null) as ImageView

    init {
        @Suppress("DEPRECATION")
        view = ivAdasIcon
        duration = LENGTH_SHORT
    }

    fun setAdasIcon(@DrawableRes resId: Int) {
        ivAdasIcon.setImageResource(resId)
    }
}
