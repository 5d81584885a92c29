/*
 * Parses the camera's status reply for CarFragment and pushes the values it finds into that
 * fragment. A reply that is null or lacks "OK" shows a failure toast and stops. Otherwise the
 * record, mute and mode values are pulled out and the fragment's mode fields are updated, and
 * MSG_MODE_WRONG is posted when IsCameraInPreviewMode returns false. onComplate then queues
 * checkHasSdCard on the thread pool and hides the loading indicator.
 */
package com.norlatec.dvtime.fragment

import android.widget.Toast

import com.norlatec.dvtime.R
import com.twy.mylibrary.main.ThreadPoolManager
import com.twy.network.interfaces.OnRecvDataListener

class RecordStatusListener internal constructor(private val fragment: CarFragment) : OnRecvDataListener<String>() {

    override fun onRecvData(result: String?) {
        if (result == null || !result.contains("OK")) {
            Toast.makeText(fragment.activity, fragment.getString(R.string.message_fail_get_info), Toast.LENGTH_LONG).show()
            return
        }
        // Each status value follows its key and ends at the line separator
        val recordParts = result.split("Camera.Preview.MJPEG.status.record=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Index 1 is the text after the key, so the key must be present in the reply; for example,
        // "...record=Recording\n..." yields "Recording".
        val recordLines = recordParts[1].split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        fragment.UpdateVideoButtonStatus(recordLines[0])

        val muteParts = result.split("Camera.Preview.MJPEG.status.mute=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val muteLines = muteParts[1].split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        fragment.UpdateVideoButtonStatus(muteLines[0])

        val modeParts = result.split("Camera.Preview.MJPEG.status.mode=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val modeLines = modeParts[1].split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        fragment.mSensorMode = modeLines[0]

        // Only the value "Videomode" changes mUIMode; any other mode leaves it as it was.
        if (("Videomode" == fragment.mSensorMode)) {
            fragment.mUIMode = "VIDEO"
        }

        if (!fragment.IsCameraInPreviewMode()) {
            fragment.mCameraStatusHandler.sendMessage(fragment.buildMessage(fragment.MSG_MODE_WRONG))
        }

    }

    override fun onComplate() {
        ThreadPoolManager.getInstance().threadPoolExecutor.execute { fragment.checkHasSdCard() }
        fragment.hideLoding()
    }

    override fun onError(e: Exception) {}

}
