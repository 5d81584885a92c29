/*
 * One shared instance, reached through getInstance, keeps two listener lists, each behind its own
 * lock. Registering skips a listener the list already contains, and unregistering one that is
 * absent does nothing. Each post method copies its list under the lock and then calls the copy on
 * the main thread. It calls directly when already on the main thread and otherwise posts through
 * BaseApplication.handler. From a worker thread the calls therefore happen later, and a listener
 * registered after the copy misses that post.
 */
package com.norlatec.dvtime.base

import android.os.Looper
import com.norlatec.dvtime.listener.DataSizeChangeListener
import com.norlatec.dvtime.listener.UpdataWifiListener

/**
 * App-wide holder of the page manager and of the listeners for Wi-Fi changes and update-file size
 * changes. The post methods call the listeners on the main thread.
 */
class DVTimeController private constructor() {

    companion object {
        private val controller = DVTimeController()

        fun getInstance(): DVTimeController {
            return controller
        }
    }

    /**
     * PageManager keeps its activity list in its companion, so this instance shares that list with
     * any other PageManager.
     */
    val pageManager = PageManager()

    private val updataWifiListeners = ArrayList<UpdataWifiListener>()
    private val dataSizeListeners = ArrayList<DataSizeChangeListener>()

    fun registUpdataWifiListener(listener: UpdataWifiListener) {
        synchronized(updataWifiListeners) {
            if (!updataWifiListeners.contains(listener)) updataWifiListeners.add(listener)
        }
    }

    fun unRegistUpdataWifiListener(listener: UpdataWifiListener) {
        synchronized(updataWifiListeners) {
            updataWifiListeners.remove(listener)
        }
    }

    fun postUpdataWifiListener(disSuccess: Boolean) {
        // A copy is called, so a listener may unregister itself from its callback.
        val listeners = synchronized(updataWifiListeners) { ArrayList(updataWifiListeners) }
        runOnMain { for (listener in listeners) listener.isWifiDis(disSuccess) }
    }

    fun registDataSizeListener(listener: DataSizeChangeListener) {
        synchronized(dataSizeListeners) {
            if (!dataSizeListeners.contains(listener)) dataSizeListeners.add(listener)
        }
    }

    fun unRegistDataSizeListener(listener: DataSizeChangeListener) {
        synchronized(dataSizeListeners) {
            dataSizeListeners.remove(listener)
        }
    }

    fun postDataSizeListener() {
        val listeners = synchronized(dataSizeListeners) { ArrayList(dataSizeListeners) }
        runOnMain { for (listener in listeners) listener.sizeChange() }
    }

    private fun runOnMain(block: () -> Unit) {
        // On the main thread the listeners run before the post method returns, with no handler
        // round trip.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            BaseApplication.handler.post(block)
        }
    }
}
