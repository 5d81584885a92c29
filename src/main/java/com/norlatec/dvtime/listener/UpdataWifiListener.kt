/*
 * Single callback that hands the implementer one Boolean flag.
 */
package com.norlatec.dvtime.listener

interface UpdataWifiListener {
    fun isWifiDis(disSuccess : Boolean)
}
