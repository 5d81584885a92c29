/*
 * A LinearLayout that inflates view_no_data through data binding in its constructor. It forwards
 * retry-button clicks to an optional OnRetryClickListner and consumes every touch that reaches it,
 * so views underneath get none.
 */
package com.norlatec.dvtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.norlatec.dvtime.R
import com.norlatec.dvtime.databinding.ViewNoDataBinding
import com.norlatec.dvtime.listener.OnRetryClickListner

class NoDataView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {
    private var mNoDataViewBinding: ViewNoDataBinding? = null
    private var listner: OnRetryClickListner? = null


    init {
        // The constructor accepts a nullable Context, but a null one throws here.
        init(context!!)
    }

    private fun init(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated without attaching it, then added explicitly below.
        mNoDataViewBinding = DataBindingUtil.inflate(
            inflater, R.layout.view_no_data,
            this, false
        );
        addView(mNoDataViewBinding!!.root)
        initListner()
    }


    private fun initListner() {
        // The listener is read at click time, so one set after construction still applies; with
        // none set, clicks are ignored.
        mNoDataViewBinding!!.btnRetry.setOnClickListener { view -> listner?.OnRetry(view) }
    }

    fun getListner(): OnRetryClickListner? {
        return listner
    }

    fun setListner(listner: OnRetryClickListner?) {
        this.listner = listner
    }

    fun setOnRetryClickListner(listner: OnRetryClickListner) {
        this.listner = listner;
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 拦截点击事件，防止事件透过
        return true
    }
}
