/*
 * Single-method callback; permissionsOnSuccess takes no arguments and returns nothing.
 */
package com.norlatec.dvtime.listener

interface IPermissionsListener {
    //授权成功
    fun permissionsOnSuccess()

}
