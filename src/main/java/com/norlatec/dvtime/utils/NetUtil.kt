/*
 * Turns the active network into one small code that callers compare against. Only the single
 * active network is read; a transport other than Wi-Fi or mobile, or a mobile subtype not listed,
 * gives -1.
 */
package com.norlatec.dvtime.utils

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

class NetUtil {
    companion object {

        /**
         * 0: no network, 1: Wi-Fi, 2..5: mobile 2G/3G/4G/5G, -1: connected in a way none of these names.
         */
        fun getNetworkState(context: Context): Int {
            // Asking the application context for the service keeps the activity passed in from
            // being held.
            val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = manager.activeNetworkInfo
            if (info == null || !info.isConnected) {
                return 0
            }
            if (info.type == ConnectivityManager.TYPE_WIFI) {
                return 1
            }
            // Any other connected transport, such as Ethernet or Bluetooth, lands here.
            if (info.type != ConnectivityManager.TYPE_MOBILE) {
                return -1
            }
            // The radio subtype picks the generation; for example HSPAP gives 3, and IWLAN is
            // counted with LTE as 4.
            return when (info.subtype) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> 2
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 3
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> 4
                TelephonyManager.NETWORK_TYPE_NR -> 5
                else -> -1
            }
        }
    }
}
