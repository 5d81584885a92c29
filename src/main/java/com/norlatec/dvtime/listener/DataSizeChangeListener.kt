/*
 * Single-method callback; sizeChange takes no arguments and returns nothing.
 */
package com.norlatec.dvtime.listener

interface DataSizeChangeListener{
    fun sizeChange()
}
