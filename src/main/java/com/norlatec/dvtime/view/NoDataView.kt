package com.norlatec.dvtime.view

import android.content.Context
import android.util.AttributeSet
import com.norlatec.dvtime.R

/** The no-data state of a screen: ErrorView on view_no_data. */
class NoDataView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : ErrorView(context, attrs, defStyleAttr, R.layout.view_no_data)
