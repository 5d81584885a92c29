package com.norlatec.dvtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.norlatec.dvtime.R
import com.norlatec.dvtime.listener.OnRetryClickListner

/**
 * Shaped like NoDataView: inflates [layout] (view_error; NoNetView passes view_no_network) and
 * reports its retry button to the listener.
 */
open class ErrorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
    layout: Int = R.layout.view_error
) : LinearLayout(context, attrs, defStyleAttr) {
    private var listner: OnRetryClickListner? = null

    init {
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, this, false)
        addView(binding.root)
        // The listener is read at click time, so one set later still applies.
        binding.root.findViewById<View>(R.id.btn_retry)!!.setOnClickListener { view -> listner?.OnRetry(view) }
    }

    fun setOnRetryClickListner(listner: OnRetryClickListner) {
        this.listner = listner
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches stop here instead of reaching the content behind.
        return true
    }
}
