/*
 * Robolectric tests that drive the Car tab's device-information screen against a local dashcam
 * server. openInfo taps the title's right icon on the tab that openTab opens and waits for
 * DeviceInformationActivity. openNetConfig goes one screen further to NetConfigActivity and
 * returns only once the SSID field holds the dashcam's current name. Each test then checks the
 * shown text, the server's stored settings, or how many matching requests asked counted.
 */
package com.norlatec.dvtime

import com.norlatec.dvtime.activity.DeviceInformationActivity
import com.norlatec.dvtime.activity.MainActivity
import com.norlatec.dvtime.activity.NetConfigActivity
import com.norlatec.dvtime.databinding.ActivityNetConfigBinding
import com.norlatec.dvtime.dv.CameraCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import standin.DashcamServer

/** The Car tab's device-information icon: versions, find device, and the dashcam's Wi-Fi name and password. */
class DeviceInformationTest : CarTabBase() {

    private fun openInfo(): DeviceInformationActivity {
        openTab().rtBinding!!.title.ivRight.performClick()
        return next(car.requireActivity(), DeviceInformationActivity::class.java)
    }

    private fun openNetConfig(): Pair<NetConfigActivity, ActivityNetConfigBinding> {
        val info = openInfo()
        info.binding!!.llUpdataWifi.performClick()
        val net = next(info, NetConfigActivity::class.java)
        // Waiting here means the screen has loaded the dashcam's values before any test edits the
        // fields.
        waitFor("dashcam Wi-Fi shown") { net.binding!!.edtWifiSsid.text.toString() == "DVR-NORLA" }
        return net to net.binding!!
    }

    @Test fun showsTheDashcamVersions() {
        // The version setting is comma-separated. The second field (V2.3.4) is expected as
        // firmware, the third as date, the fifth (D5.6) as data and the sixth (R7.8) as radar. The
        // fourth field is not checked on any view.
        server.setSetting("Camera.Menu.FWversion", DashcamServer.BRAND + ",V2.3.4,2025-02-03,0,D5.6,R7.8")
        val b = openInfo().binding!!
        // Only the radar line is awaited, and the other three are asserted directly, so this
        // relies on them being filled no later than it.
        waitFor("versions") { b.tvRadar.text.toString() == text(R.string.rader_version) + "R7.8" }
        assertEquals(text(R.string.firmware_version) + "V2.3.4", b.tvVersion.text.toString())
        assertEquals(text(R.string.firmware_update_date) + "2025-02-03", b.tvDate.text.toString())
        assertEquals(text(R.string.data_version) + "D5.6", b.tvData.text.toString())
    }

    @Test fun findDeviceReachesTheDashcam() {
        openInfo().binding!!.tvFindDevice.performClick()
        waitFor("find") { toast() == text(R.string.find_success) }
        // Exactly one find request must reach the server for one tap.
        assertEquals(1, asked("action=find"))
    }

    @Test fun newWifiNameAndPasswordHeldAfterReactivate() {
        val (net, b) = openNetConfig()
        assertEquals("12345678", b.edtWifiPwd.text.toString())
        b.edtWifiSsid.setText("DVR-CAR7")
        b.edtWifiPwd.setText("new-key_8")
        b.tvUpdata.performClick()
        waitFor("update") { toast() == text(R.string.update_success) }
        assertEquals("DVR-CAR7", server.setting(CameraCommand.PROPERTY_SSID))
        assertEquals("new-key_8", server.setting(CameraCommand.PROPERTY_ENCRYPTION_KEY))
        // A successful update moves on to MainActivity. nextStartedActivity also consumes that
        // intent.
        assertEquals(MainActivity::class.java.name, shadowOf(net).nextStartedActivity.component!!.className)
    }

    /** Empty name: button off; short password: refused; other characters dropped, name cut at 20; nothing sent. */
    @Test fun wifiInputRules() {
        // Typed "DVR CAR!#7-ABCDEFGHIJKLM" loses the space, ! and #, giving 21 characters, and is
        // cut to 20: "DVRCAR7-ABCDEFGHIJKL". The hyphen survives. "abc1234" has 7 characters and
        // is refused, while the 9-character "new-key_8" was accepted in the test above. No set
        // request means the refusal happens before sending.
        val (_, b) = openNetConfig()
        b.edtWifiSsid.setText("")
        assertFalse(b.tvUpdata.isEnabled)
        b.edtWifiSsid.setText("DVR CAR!#7-ABCDEFGHIJKLM")
        assertEquals("DVRCAR7-ABCDEFGHIJKL", b.edtWifiSsid.text.toString())
        b.edtWifiPwd.setText("abc1234")
        b.tvUpdata.performClick()
        assertEquals(text(R.string.wifi_pwd_least), toast())
        assertEquals(0, asked("action=set"))
    }
}
