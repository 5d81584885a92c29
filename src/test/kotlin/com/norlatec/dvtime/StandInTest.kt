package com.norlatec.dvtime

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import androidx.collection.SparseArrayCompat
import com.norlatec.dvtime.activity.MainActivity
import com.norlatec.dvtime.factory.FragmentFactory
import com.norlatec.dvtime.utils.CacheUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.lzh.framework.updatepluginlib.UpdateConfig
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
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
    /** The activities this test opened, closed after it in reverse order. */
    val opened = mutableListOf<ActivityController<*>>()
    val app: Context get() = RuntimeEnvironment.getApplication()

    @Before fun startStandIns() {
        freshProcess()
        server = DashcamServer(tmp.newFolder("dashcam")).start(0)
        CacheUtils.setString(app, "cameraHost", server.host())
        CacheUtils.setString(app, "cloudBase", "http://" + server.host())
        network(validated = true)
        shadowOf(app.getSystemService(WifiManager::class.java)!!).setDhcpInfo(DhcpInfo().apply { gateway = 0x0100007f })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After fun closeScreensAndStandIns() {
        try { opened.asReversed().forEach { it.pause().stop().destroy() } } finally { server.stop() }
    }

    /** The phone's Wi-Fi network, [validated] (online) or not. */
    fun network(validated: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Each test is a new app process: drop what the app keeps in statics from the test before. */
    private fun freshProcess() {
        CacheUtils::class.java.getDeclaredField("mSp").apply { isAccessible = true }.set(null, null)
        (FragmentFactory::class.java.getDeclaredField("mainFragmentCaches").apply { isAccessible = true }
            .get(null) as SparseArrayCompat<*>).clear()
        UpdateConfig.getConfig().url(null)
    }

    /** Builds [cls] as Android would; it is closed after the test. */
    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().also { opened += it }.get()

    /** The three-tab main screen, opened on first use. */
    val main: MainActivity get() = opened.firstNotNullOfOrNull { it.get() as? MainActivity } ?: open(MainActivity::class.java)

    /** Goes on to the activity [from] started, checked to be [cls], as the user would. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        var intent: Intent? = null
        waitFor("${cls.simpleName} started") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        assertEquals(cls.name, intent!!.component!!.className)
        return open(cls, intent!!)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps [view] as the user would and runs what the tap posted. */
    fun tap(view: View?) {
        assertTrue("tapped view cannot be tapped", view!!.isClickable && view.isEnabled)
        view.performClick()
        idle()
    }

    /** Waits until the app has read [brand] from the dashcam, as it has once the Car tab showed it connected. */
    fun waitForBrand(brand: String = DashcamServer.BRAND) = waitFor("brand $brand") { CacheUtils.getString("brand") == brand }

    /** Runs the main looper until [done] holds, while worker threads finish their requests. */
    fun waitFor(what: String, done: () -> Boolean) {
        repeat(400) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }
}
