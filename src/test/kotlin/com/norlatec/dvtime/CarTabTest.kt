/*
 * Tests the Car tab of MainActivity against a DashcamServer that answers the app's HTTP requests.
 * CarTabBase grants the Wi-Fi and wake-lock permissions and opens the tab. It also gives short
 * helpers for the fragment, its stream view binding and title, drawable resource ids, toasts, and
 * a count of the requests the server has seen. Most tests connect, start live view and tap a
 * control, then wait until the server's setting and the shown icon or view agree. Others stop the
 * server, hold AsyncTask runnables or change settings before opening, to reach the no-device,
 * error-code and failure paths.
 */
package com.norlatec.dvtime

import android.Manifest
import android.content.pm.ActivityInfo
import android.os.AsyncTask
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norlatec.dvtime.activity.MainActivity
import com.norlatec.dvtime.activity.SimpleWebviewActivity
import com.norlatec.dvtime.databinding.VlcStreamViewBinding
import com.norlatec.dvtime.fragment.CarFragment
import com.norlatec.dvtime.utils.CacheUtils
import cn.jpush.android.api.JPushInterface
import com.norlatec.dvtime.view.DoubleClickListener
import com.norlatec.dvtime.view.TitleView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import standin.DashcamServer
import java.time.Duration

/** Opens MainActivity on its first tab (the Car tab) against the stand-in. */
abstract class CarTabBase : StandInTest() {
    /**
     * single() fails the test unless exactly one CarFragment is attached. Because it is a getter,
     * it looks the fragment up again on every use.
     */
    val car: CarFragment get() = main.supportFragmentManager.fragments.filterIsInstance<CarFragment>().single()
    val view: VlcStreamViewBinding get() = car.vlc!!.binding
    val title: TitleView get() = car.rtBinding!!.title

    /**
     * Runs before each test, so the tab's Wi-Fi and wake-lock calls have their permissions.
     */
    @Before fun wifiPermissions() = shadowOf(app as android.app.Application).grantPermissions(
        Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.WAKE_LOCK)

    /** The Car tab; [connected]: wait until it shows the dashcam and knows its brand. */
    fun openTab(connected: Boolean = true): CarFragment {
        open(MainActivity::class.java)
        if (connected) {
            // Waits first for the player view to report a connection and then for the brand, so
            // later snapshots and live view find both in place.
            waitFor("connected tab") { car.vlc?.isConnected == true }
            waitForBrand()
        }
        return car
    }

    /**
     * Reads the drawable's current state, so a state-list icon is compared by the resource of the
     * state it shows.
     */
    fun icon(v: ImageView) = shadowOf(v.drawable.current).createdFromResId
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
    fun text(id: Int): String = app.getString(id)
    /**
     * Matches the text anywhere in a request, so a fragment such as value=rear counts whatever
     * action carries it.
     */
    fun asked(what: String) = server.requests().count { it.contains(what) }
}

class CarTabTest : CarTabBase() {
    /**
     * Part of the SD card status query; counting it shows when the app has asked about the card.
     */
    private val sd0 = "property=Camera.Menu.SD0"
    private val loading get() = car.rtBinding!!.loading.rlNTLoading

    private fun startLiveView() {
        view.playBtn.performClick()
        waitFor("live-view controls") { view.audioStateBtn.visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // play(100)
    }

    /** Connected: disconnect / info icons and the play button; stand-in gone: "no device", help icon opens the help page. */
    @Test fun tabFollowsTheDashcamConnection() {
        openTab()
        // Waits until the cached config mentions the server's host, so the help URL built below
        // matches what the tab will open.
        waitFor("config") { CacheUtils.getString("config")?.contains(server.host()) == true }
        assertEquals(R.mipmap.icon_disconnect_device, icon(title.ivLeft))
        assertEquals(R.mipmap.icon_device_info, icon(title.ivRight))
        assertEquals(View.VISIBLE, view.playBtn.visibility)
        assertEquals(View.GONE, view.noDeviceView.visibility)
        val help = "http://${server.host()}/connect/EN.html"
        server.stop()
        // Pausing and resuming the first opened screen makes the tab check the connection again,
        // now that the server is gone.
        opened.first().pause().resume()
        waitFor("no device") { view.noDeviceView.visibility == View.VISIBLE && icon(title.ivRight) == R.mipmap.icon_item_help }
        assertEquals(R.mipmap.icon_add_device, icon(title.ivLeft))
        title.ivRight.performClick()
        val page = next(car.requireActivity(), SimpleWebviewActivity::class.java)
        assertEquals(help, shadowOf(page.binding!!.wv).lastLoadedUrl)
    }

    /** A 703 answer to the hot-spot check means no dashcam. */
    @Test fun hotSpotCheck703ShowsNoDevice() {
        // Clearing the setting before the tab opens makes the first hot-spot check fail already,
        // so openTab must not wait for a connection.
        server.setSetting("Net.WIFI_STA.AP.Switch", null)
        openTab(connected = false)
        waitFor("no device") { icon(title.ivLeft) == R.mipmap.icon_add_device }
        assertEquals(R.mipmap.icon_item_help, icon(title.ivRight))
        assertEquals(View.VISIBLE, view.noDeviceView.visibility)
        assertEquals(View.GONE, view.playBtn.visibility)
    }

    @Test fun playAsksTheStatusThenStartsThePlayer() {
        openTab()
        startLiveView()
        assertTrue(view.player.isPlaying)
        // Takes the index of the first request that names each key. A -1 means the key was never
        // asked. A sorted list, such as [3, 5, 6, 8, 9, 11], means the app asked them in exactly
        // this order.
        val chain = listOf("RTSP.av", "TimeStamp.*", "status.*", "Menu.SD0", "Source.1.Camid", "Adas.*")
            .map { key -> server.requests().indexOfFirst { key in it } }
        assertFalse(chain.toString(), -1 in chain)
        assertEquals(chain.sorted(), chain)
        assertEquals(View.GONE, view.playBtn.visibility)
        assertEquals(View.VISIBLE, view.rbRec.visibility)
        assertEquals(R.mipmap.icon_view_front, icon(view.ivFR))
    }

    @Test fun cameraNotInVideoModeRefusesLiveView() {
        // With Playbackmode in the status, the camera is not in video mode, so live view must be
        // refused.
        server.setSetting("Camera.Preview.MJPEG.status.mode", "Playbackmode")
        openTab()
        startLiveView()
        assertEquals("Mode Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        assertFalse(view.player.isPlaying)
    }

    @Test fun muteFollowsTheDashcam() {
        val mute = "Camera.Preview.MJPEG.status.mute"
        openTab()
        startLiveView()
        assertEquals(R.mipmap.icon_audio_on, icon(view.audioStateBtn))
        view.audioStateBtn.performClick()
        // Waits for both the server setting and the hidden loading overlay, since the toast and
        // icon change only once the command's answer arrives.
        waitFor("muted") { server.setting(mute) == "mute" && loading.visibility == View.GONE }
        assertEquals(text(R.string.message_command_succeed), toast())
        assertEquals(R.mipmap.icon_audio_off, icon(view.audioStateBtn))
        view.audioStateBtn.performClick()
        waitFor("sound on") { server.setting(mute) == "unmute" && loading.visibility == View.GONE }
        assertEquals(R.mipmap.icon_audio_on, icon(view.audioStateBtn))
    }

    @Test fun frontRearSwitchFollowsTheDashcam() {
        val camid = "Camera.Preview.Source.1.Camid"
        openTab()
        startLiveView()
        view.ivFR.performClick()
        // Each tap flips the camera, so the wait needs the server's Camid and the icon to agree:
        // first rear, then front again.
        waitFor("rear") { server.setting(camid) == DashcamServer.REAR && icon(view.ivFR) == R.mipmap.icon_view_rear }
        view.ivFR.performClick()
        waitFor("front") { server.setting(camid) == DashcamServer.FRONT && icon(view.ivFR) == R.mipmap.icon_view_front }
    }

    /** 709 (no rear camera) keeps the front camera. */
    @Test fun switchToMissingRearCameraKeepsFront() {
        // Without a rear camera, the switch is answered with 709. The wait then checks that
        // exactly one request asked for rear.
        server.setRearPresent(false)
        openTab()
        startLiveView()
        view.ivFR.performClick()
        waitFor("709 handled") { asked("value=rear") == 1 && loading.visibility == View.GONE }
        assertEquals(R.mipmap.icon_view_front, icon(view.ivFR))
        assertEquals(DashcamServer.FRONT, server.setting("Camera.Preview.Source.1.Camid"))
    }

    @Test fun recordFollowsTheDashcam() {
        val rec = "Camera.Preview.MJPEG.status.record"
        // Counts the normal front clips first; stopping a recording must leave exactly one more.
        val clips = server.folder(DashcamServer.NORMAL, false).list()!!.size
        openTab()
        startLiveView()
        view.rbRec.performClick()
        waitFor("recording") { server.setting(rec) == "Recording" && view.recordingView.visibility == View.VISIBLE }
        assertEquals(text(R.string.message_command_succeed), toast())
        view.rbRec.performClick()
        waitFor("stopped") { server.setting(rec) == "Standby" && view.recordingView.visibility == View.GONE }
        assertEquals(clips + 1, server.folder(DashcamServer.NORMAL, false).list()!!.size)
    }

    /** No card: snapshot and record are refused; a card failing between check and record answers 718. */
    @Test fun noSdCardRefusesSnapshotAndRecord() {
        openTab()
        startLiveView()
        // The card goes missing only after live view starts, so only the snapshot and record
        // checks meet it.
        server.setSdReady(false)
        car.binding!!.rbSnapshot.performClick()
        waitFor("snapshot refused") { toast() == text(R.string.no_card) }
        ShadowToast.reset()
        view.rbRec.performClick()
        waitFor("record refused") { toast() == text(R.string.no_card) }
        assertEquals(0, asked("action=snapshot") + asked("action=record"))
        server.setSdReady(true)
        // Remembers the number of card checks. The loop then sleeps in 25 ms steps, up to 400 × 25
        // ms = 10 s, until the record's own check has arrived. Only after that is the card made
        // unready, so the record request itself meets the missing card.
        val checks = asked(sd0)
        view.rbRec.performClick()
        for (i in 1..400) if (asked(sd0) == checks) Thread.sleep(25) // the main looper stays paused meanwhile
        server.setSdReady(false)
        waitFor("718") { toast() == text(R.string.label_sd_error) && view.noSdcardIv.visibility == View.VISIBLE }
        // Exactly one record request was sent, the one that met the failed card.
        assertEquals(1, asked("action=record"))
    }

    @Test fun snapshotAddsAPhotoOnTheDashcam() {
        val photos = server.folder(DashcamServer.PHOTO, false).list()!!.size
        openTab()
        // A snapshot needs no live view here: it is taken straight after connecting.
        car.binding!!.rbSnapshot.performClick()
        waitFor("snapshot") { toast() == text(R.string.make_photo_success) }
        assertEquals(photos + 1, server.folder(DashcamServer.PHOTO, false).list()!!.size)
    }

    @Test fun leftIconDisconnectsAfterConfirmation() {
        openTab()
        title.ivLeft.performClick()
        // The disconnect first asks in a dialog. Confirming hides the dialog and shows no device
        // at once, and the tab then sends one reactivate request.
        waitFor("confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(text(R.string.disconnect_from_recorder),
            dialog.findViewById<TextView>(R.id.warn_content_tv)!!.text.toString())
        dialog.findViewById<View>(R.id.warn_sure_bt)!!.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(View.VISIBLE, view.noDeviceView.visibility)
        assertEquals(R.mipmap.icon_add_device, icon(title.ivLeft))
        waitFor("reactivate") { asked("action=reactivate") == 1 }
    }

    /** Connected, then the dashcam stops answering: the next poll shows "no device". */
    @Test fun pollShowsNoDeviceWhenTheDashcamStopsAnswering() {
        openTab()
        // The screen is not paused here, so only the tab's own repeated poll can notice that the
        // server is gone.
        server.stop()
        waitFor("no device") { view.noDeviceView.visibility == View.VISIBLE }
        assertEquals(R.mipmap.icon_add_device, icon(title.ivLeft))
    }

    /** Off the dashcam's Wi-Fi, with a cached config that has no connection-help page: the help icon opens nothing. */
    @Test fun helpIconWithoutAHelpPageInTheConfigOpensNothing() {
        server.setSetting("Net.WIFI_STA.AP.Switch", "DISABLE")
        openTab(connected = false)
        waitFor("no device") { icon(title.ivRight) == R.mipmap.icon_item_help }
        waitFor("the app's own config") { CacheUtils.getString("config")?.contains(server.host()) == true }
        // Replaces the cached config with one that holds only apkVersionCode, so it has no
        // help-page entry.
        CacheUtils.setString(app, "config", JSONObject(mapOf("apkVersionCode" to 2)).toString())
        val checks = asked("Net.WIFI_STA.AP.Switch")
        title.ivRight.performClick()
        // The help icon first repeats the Wi-Fi check. The sleep and idle give its answer time to
        // come back and run on the main looper before the started activities are read.
        waitFor("the Wi-Fi check") { asked("Net.WIFI_STA.AP.Switch") > checks }
        Thread.sleep(100)
        idle()
        // Drains the started activities until none is left and fails if any of them is the web
        // view page.
        assertFalse(generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == SimpleWebviewActivity::class.java.name })
    }

    /** Closing the app ends the dashcam poll. */
    @Test fun pollEndsWithThePage() {
        val poll = "property=Net.WIFI_STA.AP.Switch"
        openTab()
        // Takes the first opened screen out of the list and through pause, stop and destroy. The
        // 500 ms sleep lets a poll already under way finish before counting.
        opened.removeAt(0).pause().stop().destroy()
        Thread.sleep(500)
        val polls = asked(poll)
        // No further hot-spot query over the next 6.5 s means the poll did not run again after the
        // screen was destroyed.
        Thread.sleep(6500)
        assertEquals(polls, asked(poll))
    }

    /** The dashcam stops answering just before a snapshot or a recording starts: each reports its failure. */
    @Test fun snapshotAndRecordWithoutAnAnswerFail() {
        openTab()
        startLiveView()
        val held = ArrayList<Runnable>()
        // Collects the AsyncTask runnables instead of running them, so the snapshot and record
        // tasks wait until the server is gone.
        ShadowPausedAsyncTask.overrideExecutor { held += it }
        car.binding!!.rbSnapshot.performClick()
        waitFor("snapshot") { held.size == 1 }
        view.rbRec.performClick()
        waitFor("record") { held.size == 2 }
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        server.stop()
        // Runs both held tasks on a separate thread and waits for it to end, so each of their
        // requests meets the stopped server.
        Thread { held.forEach { it.run() } }.apply { start(); join() }
        waitFor("failures") { ShadowToast.showedToast(text(R.string.make_photo_failure)) && ShadowToast.showedToast(text(R.string.message_command_failed)) }
    }

    /** A dashcam that has not told its brand yet: snapshot and live view still run. */
    @Test fun snapshotAndLiveViewBeforeTheBrandIsKnown() {
        // Without the firmware version the brand stays unknown, so the test waits for the
        // connection alone.
        server.setSetting("Camera.Menu.FWversion", null)
        openTab(connected = false)
        waitFor("connected tab") { car.vlc?.isConnected == true }
        car.binding!!.rbSnapshot.performClick()
        waitFor("snapshot") { toast() == text(R.string.make_photo_success) }
        startLiveView()
        assertTrue(view.player.isPlaying)
    }

    /** A dashcam of another brand than the one remembered: the push alias moves to the new brand. */
    @Test fun aNewBrandMovesThePushAlias() {
        // Remembers another brand and clears the alias, so the alias read after connecting can
        // only come from this run.
        CacheUtils.setString(app, "brand", "OTHER_Y1")
        JPushInterface.lastAlias = null
        openTab()
        assertEquals(DashcamServer.BRAND, JPushInterface.lastAlias)
    }

    /** Full screen, a disconnect, the dashcam back: live view starts in portrait and the button enters full screen again. */
    @Test fun liveViewAfterADisconnectInFullScreenStartsInPortrait() {
        openTab()
        startLiveView()
        view.fullScreen.performClick()
        idle()
        assertTrue(car.vlc!!.isFullScreen)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.requestedOrientation)
        title.ivLeft.performClick()
        waitFor("confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.warn_sure_bt)!!.performClick()
        assertEquals(View.VISIBLE, view.noDeviceView.visibility)
        waitFor("reactivate answered") { loading.visibility == View.GONE } // its answer shows "no device" again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // the disconnect's delayed steps, then the dashcam is seen again
        waitFor("connected again") { view.playBtn.visibility == View.VISIBLE }
        startLiveView()
        // After reconnecting, live view starts outside full screen and in portrait, and the
        // full-screen button still switches to landscape.
        assertFalse(car.vlc!!.isFullScreen)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.requestedOrientation)
        view.fullScreen.performClick()
        idle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.requestedOrientation)
    }

    /** A tap on one view and then on another within a second is no double click on the second. */
    @Test fun doubleClickIsTimedPerView() {
        var doubles = 0
        // Each call makes a new listener, so the two share the counter but each keeps its own
        // click timing.
        fun listener() = object : DoubleClickListener() { override fun onDoubleClick(view: View) { doubles++ } }
        val (first, second) = listener() to listener()
        val v = View(app)
        first.onClick(v)
        // This first click on the second listener must not count, even though the view was just
        // clicked through the first one.
        second.onClick(v)
        assertEquals(0, doubles)
        second.onClick(v)
        assertEquals(1, doubles)
    }
}
