/*
 * Answers connectivity questions for the app and can drop the current Wi-Fi link. It checks
 * whether the phone is on a Wi-Fi network whose SSID contains DEVICE_NAME, and whether a network
 * is available, validated or reachable. Every method except disconnectWifi gets its system service
 * through PageManager.getCurrentActivity(), so a current activity must exist when they are called.
 * The online checks branch on SDK level: API 23 and below use NetworkInfo, with checkNetworkOnline
 * also probing a URL on a worker thread, while newer levels read the VALIDATED capability.
 */
package com.norlatec.dvtime.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import com.norlatec.dvtime.base.BaseApplication
import com.norlatec.dvtime.base.PageManager
import com.norlatec.dvtime.listener.NetOnLineListener
import java.net.URL

class NetUtils {
    companion object{

        private val TAG = NetUtils::class.java.simpleName

        /**
         * Matched as a substring, so an SSID of DVR-0815 passes but one of DVR0815 does not; being
         * a var, it can be changed at runtime.
         */
        var DEVICE_NAME = "DVR-"

        /**
         * 是否正确连接
         */
        fun isConnectDeviceWiFi(): Boolean {
            val wiFiName = getWiFiName();
            if (wiFiName != null && wiFiName.contains(DEVICE_NAME)) {
                return true
            }
            return false
        }

        /**
         * 获取当前连接的wifi
         */
        fun getWiFiName(): String {
            val ssid: String
            // Only on API 27 is the SSID taken from the active NetworkInfo's extra info; with no
            // connected network or no extra info the result is "unknown id", which never contains
            // DVR-.
            if (Build.VERSION.SDK_INT == 27) {
                val connectivityManager = PageManager.getCurrentActivity().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val info = connectivityManager.activeNetworkInfo
                ssid = if (info != null && info.isConnected && info.extraInfo != null) {
                    info.extraInfo.replace("\"", "")
                } else {
                    "unknown id"
                }
            } else {
                val wifiManager = PageManager.getCurrentActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val info = wifiManager.connectionInfo
                // From API 19 on, every double-quote character is removed, so a quoted DVR-01
                // becomes DVR-01 and can be compared directly.
                ssid = if (Build.VERSION.SDK_INT < 19) {
                    info.ssid
                } else {
                    info.ssid.replace("\"", "")
                }
            }
            return ssid
        }

        /**
         * 网络是否可用
         */
        fun isNetworkConnected(): Boolean {
            val manager = PageManager.getCurrentActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network yields false; otherwise isAvailable only reports the link, not
            // whether the internet is reachable.
            val networkInfo = manager.activeNetworkInfo ?: return false
            return networkInfo.isAvailable
        }

        /**
         * 网络是否畅通
         * 有可能连接不可用
         */
        fun isNetworkOnline(): Boolean {
            var reslust = false
            // Above API 23 the result is true only if the active network reports VALIDATED; null
            // capabilities, as with no active network, leave it false.
            if (Build.VERSION.SDK_INT <= 23) {
                return isNetworkConnected();
            } else {
                val manager = PageManager.getCurrentActivity().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = manager.activeNetwork
                val networkCapabilities = manager.getNetworkCapabilities(network)
                if(networkCapabilities != null){
                    reslust = networkCapabilities.hasCapability( NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                }
            }
            return reslust
        }

        /**
         * 网络是否畅通
         * 有可能连接不可用
         */
        fun checkNetworkOnline(netOnLineListener: NetOnLineListener) {
            // The callback timing differs: on API 23 and below with a connected network, the
            // answer arrives later through a worker thread and BaseApplication.handler, while in
            // every other case onSuccess runs at once on the caller's thread.
            if (Build.VERSION.SDK_INT <= 23) {
                if(isNetworkConnected()){
                    Thread{ isOnLine(netOnLineListener) }.start()
                }else{
                    netOnLineListener.onSuccess(false)
                }
            } else {
                val manager = PageManager.getCurrentActivity().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = manager.activeNetwork
                val networkCapabilities = manager.getNetworkCapabilities(network)
                if(networkCapabilities == null){
                    netOnLineListener.onSuccess(false)
                }else{
                    netOnLineListener.onSuccess(networkCapabilities.hasCapability( NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                }
            }
        }

        /**
         * Blocks on network I/O, so it must run off the main thread, as checkNetworkOnline
         * arranges. Any exception, such as a DNS, timeout or TLS failure, counts as offline, and
         * both outcomes are posted through BaseApplication.handler.
         */
        fun isOnLine(netOnLineListener: NetOnLineListener){
            try {
                URL("https://www.baidu.com").openStream().close()
                BaseApplication.handler.post { netOnLineListener.onSuccess(true) }
            } catch (e: Exception) {
                e.printStackTrace()
                BaseApplication.handler.post { netOnLineListener.onSuccess(false) }
            }
        }

        fun disconnectWifi() {
            val wifiManager: WifiManager = BaseApplication.instance.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager;
            val wifiInfo = wifiManager.connectionInfo
            // disableNetwork returns false when it fails; only then is disconnect used instead.
            val disabled = wifiManager.disableNetwork(wifiInfo.networkId)
            if (!disabled) {
                wifiManager.disconnect()
            }
        }
    }

}
