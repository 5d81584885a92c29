package com.norlatec.dvtime

import android.Manifest
import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import com.norlatec.dvtime.activity.ConnectDeviceActivity
import com.norlatec.dvtime.activity.DataUpdateActivity
import com.norlatec.dvtime.activity.DeviceUpgradActivity
import com.norlatec.dvtime.activity.FirmwareUpdateActivity
import com.norlatec.dvtime.activity.HotSpotModeActivity
import com.norlatec.dvtime.activity.MainActivity
import com.norlatec.dvtime.activity.RadarUpdateActivity
import com.norlatec.dvtime.activity.UpdataDeviceSuccessActivity
import com.norlatec.dvtime.activity.UpdateDataDeviceActivity
import com.norlatec.dvtime.utils.CacheUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.DashcamServer
import java.io.File

class UpgradeTest : StandInTest() {
    /** Me tab → device upgrade menu, once the dashcam has told its brand. */
    private fun openUpgradeMenu(): Activity {
        val me = openMeTab()
        waitForBrand()
        tap(me.findViewById<View>(R.id.ll_device_upgrad))
        return next(me.context as Activity, DeviceUpgradActivity::class.java)
    }

    /** Opens [row]'s screen and taps Start; returns the screen (download not awaited). */
    private fun <T : Activity> start(row: Int, cls: Class<T>): T {
        val menu = openUpgradeMenu()
        tap(menu.findViewById<View>(row))
        return next(menu, cls).also { tap(it.findViewById<View>(R.id.tv_start)) }
    }

    private fun Activity.downloaded(done: Int) = waitFor("download") { findViewById<View>(R.id.tv_pb_msg).shown() == getString(done) }

    /** From the sending screen: the success screen shows [version] and the dashcam holds [bin] whole as [uploaded]. */
    private fun sent(sending: UpdateDataDeviceActivity, bin: String, uploaded: String, version: String): UpdataDeviceSuccessActivity {
        val done = next(sending, UpdataDeviceSuccessActivity::class.java)
        assertEquals(version, done.findViewById<View>(R.id.tv_version_name).shown())
        assertArrayEquals(server.bin(bin), server.uploads().single { it.name == uploaded }.readBytes())
        return done
    }

    /** One upgrade job: download from the cloud, Next, upload to the dashcam, success screen. */
    private fun upgrade(row: Int, cls: Class<out Activity>, done: Int, bin: String, local: String, uploaded: String, version: String) {
        val screen = start(row, cls)
        screen.downloaded(done)
        assertArrayEquals(server.bin(bin), File(updateDir(), local).readBytes())
        tap(screen.findViewById<View>(R.id.tv_next))
        val success = sent(next(screen, UpdateDataDeviceActivity::class.java), bin, uploaded, version)
        tap(success.findViewById<View>(R.id.tv_sure))
        assertEquals(MainActivity::class.java.name, shadowOf(success).nextStartedActivity.component!!.className)
    }

    @Test fun firmwareUpgrade() = upgrade(R.id.ll_firmware_update, FirmwareUpdateActivity::class.java, R.string.next2,
        "rom.bin", "rom${DashcamServer.BRAND}2.bin", "SD_CarDV.bin", app.getString(R.string.firmware_version) + "V1.0.2")

    @Test fun dataUpgrade() = upgrade(R.id.ll_data_update, DataUpdateActivity::class.java, R.string.next1,
        "data.bin", "data${DashcamServer.BRAND}2.bin", "edogdata.bin", app.getString(R.string.data_version) + "D1.1")

    @Test fun radarUpgrade() = upgrade(R.id.ll_radar_update, RadarUpdateActivity::class.java, R.string.next3,
        "radar.bin", "radar${DashcamServer.BRAND}2.bin", "rdfw.bin", app.getString(R.string.rader_version) + "R1.1")

    /** Before any dashcam told its brand (phone not on its Wi-Fi), every upgrade row refuses. */
    @Test fun upgradeMenuRefusedWithoutDeviceBrand() {
        server.setSetting("Net.WIFI_STA.AP.Switch", "DISABLE")
        val me = openMeTab()
        tap(me.findViewById<View>(R.id.ll_device_upgrad))
        val menu = next(me.context as Activity, DeviceUpgradActivity::class.java)
        for (row in listOf(R.id.ll_firmware_update, R.id.ll_data_update, R.id.ll_radar_update)) {
            ShadowToast.reset()
            tap(menu.findViewById<View>(row))
            toasted(app.getString(R.string.no_device_brand))
            assertNull(shadowOf(menu).nextStartedActivity)
        }
    }

    /** Off the dashcam's Wi-Fi, Next goes through the hot-spot and connect screens; no SD card stops there, with a card it sends. */
    @Test fun radarSentAfterConnectingThroughHotSpotScreens() {
        val screen = start(R.id.ll_radar_update, RadarUpdateActivity::class.java)
        screen.downloaded(R.string.next3)
        server.setSetting("Net.WIFI_STA.AP.Switch", "DISABLE")
        tap(screen.findViewById<View>(R.id.tv_next))
        val hotSpot = next(screen, HotSpotModeActivity::class.java)
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        tap(hotSpot.findViewById<View>(R.id.tv_next))
        val connect = next(hotSpot, ConnectDeviceActivity::class.java)

        server.setSetting("Net.WIFI_STA.AP.Switch", "ENABLE")
        server.setSdReady(false)
        tap(connect.findViewById<View>(R.id.tv_next))
        waitFor("no-card dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure))
        assertNull(shadowOf(connect).nextStartedActivity)

        server.setSdReady(true)
        tap(connect.findViewById<View>(R.id.tv_next))
        sent(next(connect, UpdateDataDeviceActivity::class.java), "radar.bin", "rdfw.bin", app.getString(R.string.rader_version) + "R1.1")
    }

    /** A failed download shows the failure icon and Retry; Retry asks again through the download dialog. */
    @Test fun failedDownloadOffersRetry() {
        server.config()["romUrl"] = "/bin/missing.bin"
        val screen = start(R.id.ll_firmware_update, FirmwareUpdateActivity::class.java)
        screen.downloaded(R.string.download_failed)
        val icon = screen.findViewById<ImageView>(R.id.iv)!!
        assertEquals(R.mipmap.icon_download_data_fail, shadowOf(icon.drawable).createdFromResId)
        assertEquals(app.getString(R.string.retry1), screen.findViewById<View>(R.id.tv_cancel).shown())
        tap(screen.findViewById<View>(R.id.tv_cancel))
        assertEquals(app.getString(R.string.local_new_version), ShadowDialog.getLatestDialog().findViewById<View>(R.id.warn_content_tv).shown())
        assertEquals(R.mipmap.icon_upgrade_firmware, shadowOf(icon.drawable).createdFromResId)
    }

    /** With the file already on the phone, Start asks: "download again" replaces it, "update" goes on to sending. */
    @Test fun existingFileAsksBeforeDownloadingAgain() {
        val menu = openUpgradeMenu()
        val local = File(updateDir(), "rom${DashcamServer.BRAND}2.bin").apply { writeBytes(ByteArray(10)) }
        for (choice in listOf(R.id.tv_download, R.id.tv_update)) {
            tap(menu.findViewById<View>(R.id.ll_firmware_update))
            val screen = next(menu, FirmwareUpdateActivity::class.java)
            tap(screen.findViewById<View>(R.id.tv_start))
            waitFor("download dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            tap(ShadowDialog.getLatestDialog().findViewById<View>(choice))
            if (choice == R.id.tv_update) sent(next(screen, UpdateDataDeviceActivity::class.java), "rom.bin", "SD_CarDV.bin", app.getString(R.string.firmware_version) + "V1.0.2")
            else screen.downloaded(R.string.next2)
        }
        assertArrayEquals(server.bin("rom.bin"), local.readBytes())
    }

    /** Offline, Start opens the Wi-Fi settings and says why; a config without radar entries, or a radar URL that is not http, is refused. */
    @Test fun downloadRefusedOfflineOrWithoutRadarUrl() {
        server.config().remove("radarUrl")
        val screen = start(R.id.ll_radar_update, RadarUpdateActivity::class.java)
        toasted(app.getString(R.string.not_support_radar_upgrade))
        server.config()["radarUrl"] = "none"
        ShadowToast.reset()
        tap(screen.findViewById<View>(R.id.tv_start))
        toasted(app.getString(R.string.not_support_radar_upgrade))

        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        tap(screen.findViewById<View>(R.id.tv_start))
        toasted(app.getString(R.string.cur_net_not_canuser))
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }

    /** With the cloud out of reach and no config ever fetched, Start says so and downloads nothing. */
    @Test fun startWithoutAConfigSaysTheServerCannotBeReached() {
        CacheUtils.setString(app, "cloudBase", "http://127.0.0.1:1")
        val menu = openUpgradeMenu()
        for ((row, cls) in listOf(R.id.ll_data_update to DataUpdateActivity::class.java, R.id.ll_firmware_update to FirmwareUpdateActivity::class.java)) {
            ShadowToast.reset()
            tap(menu.findViewById<View>(row))
            val screen = next(menu, cls)
            tap(screen.findViewById<View>(R.id.tv_start))
            toasted(app.getString(R.string.cur_net_not_canuser))
            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_start)!!.visibility)
        }
    }

    /** A permission request that ends unanswered (empty results) grants nothing: no download starts. */
    @Test fun anUnansweredPermissionRequestStartsNoDownload() {
        val menu = openUpgradeMenu()
        shadowOf(app as Application).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(menu.findViewById<View>(R.id.ll_data_update))
        val screen = next(menu, DataUpdateActivity::class.java)
        tap(screen.findViewById<View>(R.id.tv_start))
        waitFor("permission request") { shadowOf(screen).lastRequestedPermission != null }
        screen.onRequestPermissionsResult(shadowOf(screen).lastRequestedPermission.requestCode, arrayOf(), IntArray(0))
        idle()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_start)!!.visibility)
    }

    /** The dashcam refuses the last part once: it is sent again and the upgrade ends in success. */
    @Test fun aRefusedLastPartIsSentAgain() {
        val blocker = File(server.filesDir(), "upload").apply { writeText("") } // the stand-in cannot join the parts
        val screen = start(R.id.ll_firmware_update, FirmwareUpdateActivity::class.java)
        screen.downloaded(R.string.next2)
        tap(screen.findViewById<View>(R.id.tv_next))
        val sending = next(screen, UpdateDataDeviceActivity::class.java)
        waitFor("the last part refused") { server.uploadParts().any { it.endsWith("end") } }
        blocker.delete()
        sent(sending, "rom.bin", "SD_CarDV.bin", app.getString(R.string.firmware_version) + "V1.0.2")
    }

    /** A last part the phone cannot write is not reported as sent. */
    @Test fun anUnwrittenLastPartIsNotReportedAsSent() {
        val screen = start(R.id.ll_firmware_update, FirmwareUpdateActivity::class.java)
        File(updateDir(), "SD_CarDV.bin003end").mkdirs() // 300 KB go in four parts, 000 to 003end
        screen.downloaded(R.string.next2)
        tap(screen.findViewById<View>(R.id.tv_next))
        val sending = next(screen, UpdateDataDeviceActivity::class.java)
        waitFor("three parts") { server.uploadParts().size == 3 }
        Thread.sleep(300)
        idle()
        assertNull(shadowOf(sending).nextStartedActivity)
        assertEquals(emptyList<File>(), server.uploads())
    }
}
