/*
 * Robolectric tests for the dashcam's device-settings screen, reached from the Me tab once the
 * dashcam's brand is known. openSettings returns only after the resolution label shows the
 * dashcam's current value, so every test starts from a loaded screen. pick opens a row's picker,
 * chooses an entry and confirms it, using find to walk the view tree for the ListView and the
 * Confirm button. Changes are asynchronous, so each test waits with waitFor on both the server's
 * stored setting and the on-screen label. loading tells when a request has ended, because the
 * loading overlay is visible only while one runs.
 */
package com.norlatec.dvtime

import android.app.Activity
import android.os.SystemClock
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import com.norlatec.dvtime.activity.DeviceSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL
import kotlin.math.abs

class DeviceSettingTest : StandInTest() {
    /** Me tab (once the dashcam told its brand) → device settings, shown once its menu and current values are read. */
    private fun openSettings(): DeviceSettingActivity {
        val me = openMeTab()
        // The tap's outcome depends on the brand (see the last test), so the brand must be read
        // first.
        waitForBrand()
        tap(me.findViewById<View>(R.id.ll_device_setting))
        val settings = next(me.context as Activity, DeviceSettingActivity::class.java)
        waitFor("current values") { settings.findViewById<View>(R.id.tv_video_res).shown() == "1920x1080 30P" }
        return settings
    }

    /**
     * Depth-first, parent before children. The view itself is returned if it matches, else the
     * first match among children in index order, else null.
     */
    private fun View.find(match: (View) -> Boolean): View? =
        if (match(this)) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(match) } }

    /** Taps [row], taps entry [index] in the picker and Confirm; returns the entry's text. */
    private fun DeviceSettingActivity.pick(row: Int, index: Int): String {
        // The picker is expected inside the activity's own content view, which is the only place
        // searched below.
        tap(findViewById<View>(row))
        val content = findViewById<View>(android.R.id.content)!!
        val list = content.find { it is ListView } as ListView
        list.performItemClick(null, index, index.toLong())
        // Confirm is found by its literal English text, so this depends on the test locale.
        tap(content.find { it is TextView && it.text == "Confirm" })
        // The entry's text is the value the row label must show afterwards.
        return list.adapter.getItem(index).toString()
    }

    private fun DeviceSettingActivity.loading() = findViewById<View>(R.id.rl_n_t_loading)!!.visibility == View.VISIBLE

    /** Each picker (resolution, loop length, motion detection, G-sensor, volume, flicker) changes its dashcam setting; Back closes a picker. */
    @Test fun eachPickerChangesItsDashcamSetting() {
        val s = openSettings()
        // Each Pick is destructured in declaration order: row, label, index, key, id. For example,
        // entry 4 of the resolution picker must store VideoRes=720P60 and show that entry's text.
        for ((row, label, index, key, id) in listOf(
            Pick(R.id.ll_video_res, R.id.tv_video_res, 4, "Camera.Menu.VideoRes", "720P60"),
            Pick(R.id.ll_looping_video, R.id.tv_looping_video, 3, "Camera.Menu.LoopingVideo", "5MIN"),
            Pick(R.id.ll_mtd, R.id.tv_mtd, 0, "Camera.Menu.MTD", "HIGH"),
            Pick(R.id.ll_g_sensor, R.id.tv_g_sensor, 3, "Camera.Menu.GSensor", "LEVEL4"),
            Pick(R.id.ll_volume, R.id.tv_volume, 5, "Camera.Menu.Volume", "VOLUME5"),
            Pick(R.id.ll_flicker, R.id.tv_flicker, 1, "Camera.Menu.Flicker", "60HZ"))) {
            val text = s.pick(row, index)
            waitFor("$key=$id") { server.setting(key) == id && s.findViewById<View>(label).shown() == text }
        }
        // Reopens a picker and sends a full Back press (down then up). The ListView must be gone
        // while the activity stays open, so Back closes only the picker.
        tap(s.findViewById<View>(R.id.ll_volume))
        s.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        s.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertNull("Back closes the open picker", s.findViewById<View>(android.R.id.content)!!.find { it is ListView })
        assertFalse(s.isFinishing)
    }

    /**
     * Field order matters, because the loop above destructures by position.
     */
    private data class Pick(val row: Int, val label: Int, val index: Int, val key: String, val id: String)

    /** Dragging the exposure bar to +1.0 sets EVP100 on the dashcam. */
    @Test fun exposureBarSetsExposure() {
        val s = openSettings()
        val bar = s.findViewById<SeekBar>(R.id.sb)!!
        /**
         * The bar starts at 6. The x below lies at 9/12 of the track between the paddings, which
         * on a 0..12 bar moves three steps up, expected to read +1.0 and EVP100.
         */
        assertEquals(6, bar.progress)
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * 9f / 12
        /**
         * A down and an up at the same x give a tap at one point. Each event gets a fresh
         * timestamp, and y is the bar's vertical middle.
         */
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val t = SystemClock.uptimeMillis()
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, bar.height / 2f, 0))
        }
        waitFor("EV set") { server.setting("Camera.Menu.EV") == "EVP100" && s.findViewById<View>(R.id.tv_ev).shown() == "+1.0" }
    }

    /** Clock sync sets the dashcam clock to the phone's time and says so. */
    @Test fun clockSyncSetsDashcamTime() {
        // First sets the dashcam clock directly to a far-off time, so a clock within 5 s of the
        // phone afterwards can only come from the sync.
        URL("http://${server.host()}/cgi-bin/Config.cgi?action=set&property=Time&value=20200101000000").readText()
        val s = openSettings()
        tap(s.findViewById<View>(R.id.tv_tongbu))
        toasted(app.getString(R.string.message_command_succeed))
        assertTrue(abs(server.cameraTime() - System.currentTimeMillis()) < 5000)
    }

    /** With the dashcam gone, a pick and a clock sync change nothing on screen. */
    @Test fun unreachableDashcamLeavesSettingsUnchanged() {
        val s = openSettings()
        // Stopped after the screen has loaded, so the current values are already shown.
        server.stop()
        s.pick(R.id.ll_video_res, 4)
        // The overlay hiding marks the end of the failed request; the label must still show the
        // old value.
        waitFor("request ends") { !s.loading() }
        assertEquals("1920x1080 30P", s.findViewById<View>(R.id.tv_video_res).shown())
        tap(s.findViewById<View>(R.id.tv_tongbu))
        waitFor("request ends") { !s.loading() }
        // Neither the failed pick nor the failed sync may show the success toast.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.message_command_succeed)))
    }

    /** A "nodv" brand is refused with a toast; off the dashcam's Wi-Fi the phone's Wi-Fi settings open instead. */
    @Test fun deviceSettingsRefusedForNodvBrandOrOtherWifi() {
        // The brand is the first comma field of the version string.
        server.setSetting("Camera.Menu.FWversion", "NORLA_nodv,V1.0.0,2024-01-01,0,D1.0,R1.0")
        val me = openMeTab()
        waitForBrand("NORLA_nodv")
        tap(me.findViewById<View>(R.id.ll_device_setting))
        toasted(app.getString(R.string.not_support_recording))
        // No activity was started for the refused brand.
        assertEquals(null, shadowOf(main).nextStartedActivity)

        server.setSetting("Net.WIFI_STA.AP.Switch", "DISABLE")
        tap(me.findViewById<View>(R.id.ll_device_setting))
        // peek leaves the intent in place, so the next line can still consume and check it.
        waitFor("Wi-Fi settings") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }
}
