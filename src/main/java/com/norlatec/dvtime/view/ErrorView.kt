package com.norlatec.dvtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.norlatec.dvtime.R
import com.norlatec.dvtime.databinding.ViewErrorBinding
import com.norlatec.dvtime.listener.OnRetryClickListner

/**
 * Shaped like NoDataView: inflates view_error and reports its retry button to the listener.
 */
class ErrorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {
    private var mErrorViewBinding: ViewErrorBinding? = null
    private var listner: OnRetryClickListner? = null

    init {
        init(context!!)
    }

    private fun init(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mErrorViewBinding = DataBindingUtil.inflate(inflater, R.layout.view_error, this, false)
        addView(mErrorViewBinding!!.root)
        // The listener is read at click time, so one set later still applies.
        mErrorViewBinding!!.btnRetry.setOnClickListener { view -> listner?.OnRetry(view) }
    }

    fun setOnRetryClickListner(listner: OnRetryClickListner) {
        this.listner = listner
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches stop here instead of reaching the content behind.
        return true
    }
}
