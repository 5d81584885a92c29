/*
 * Single-method callback; loadNetData takes no arguments and returns nothing.
 */
package com.norlatec.dvtime.listener

interface IRequestNetData {
    fun loadNetData()
}
