/*
 * Two no-argument callbacks that every implementer must provide.
 */
package com.norlatec.dvtime.listener

interface OnTitleClickListener {
    fun onLeftClick()

    fun onRightClick()

}
