/*
 * Single-method callback that receives the View passed in by its caller.
 */
package com.norlatec.dvtime.listener

import android.view.View

interface OnRetryClickListner{
    fun OnRetry(view:View)
}
