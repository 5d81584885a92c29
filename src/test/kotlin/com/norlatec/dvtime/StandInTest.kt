package com.norlatec.dvtime

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.collection.SparseArrayCompat
import com.norlatec.dvtime.factory.FragmentFactory
import com.norlatec.dvtime.utils.CacheUtils
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.DashcamServer

/**
 * Starts the dashcam and cloud stand-in on 127.0.0.1, points the app's settings at it and gives the
 * phone a validated Wi-Fi connection, as the app would find it in use.
 */
@RunWith(RobolectricTestRunner::class)
abstract class StandInTest {
    @get:Rule val tmp = TemporaryFolder()
    lateinit var server: DashcamServer
    val app: Context get() = RuntimeEnvironment.getApplication()

    @Before fun startStandIns() {
        freshProcess()
        server = DashcamServer(tmp.newFolder("dashcam")).start(0)
        CacheUtils.setString(app, "cameraHost", server.host())
        CacheUtils.setString(app, "cloudBase", "http://" + server.host())
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(app.getSystemService(WifiManager::class.java)!!).setDhcpInfo(DhcpInfo().apply { gateway = 0x0100007f })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After fun stopStandIns() = server.stop()

    /** Each test is a new app process: drop what the app keeps in statics from the test before. */
    private fun freshProcess() {
        CacheUtils::class.java.getDeclaredField("mSp").apply { isAccessible = true }.set(null, null)
        (FragmentFactory::class.java.getDeclaredField("mainFragmentCaches").apply { isAccessible = true }
            .get(null) as SparseArrayCompat<*>).clear()
    }

    /** Runs the main looper until [done] holds, while worker threads finish their requests. */
    fun waitFor(what: String, done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }
}
