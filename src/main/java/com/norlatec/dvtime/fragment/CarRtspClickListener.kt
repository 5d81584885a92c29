/*
 * Dispatches clicks from the RTSP live view by view id and drives CarFragment from them. Camera
 * commands use the shared Net singleton. Each command branch sets Net's baseUrl from a
 * CameraCommand URL, then starts a request through NetConfigMsg.service and handles the String
 * reply in an OnRecvDataListener. A reply counts as success when it contains "OK" anywhere. In the
 * recording branch, the callbacks hide the loading view on every path except the one that starts
 * CameraVideoRecord.
 */
package com.norlatec.dvtime.fragment

import android.widget.Toast
import com.norlatec.dvtime.R
import com.norlatec.dvtime.dv.CameraCommand
import com.norlatec.dvtime.net.NetConfigMsg
import com.norlatec.dvtime.utils.AppUtils
import com.norlatec.dvtime.utils.CacheUtils
import com.norlatec.dvtime.view.IRTSPView
import com.twy.network.business.Net
import com.twy.network.interfaces.OnRecvDataListener

class CarRtspClickListener(private val fragment: CarFragment) : IRTSPView.OnRTSPViewClickListener
{
    override fun onClick(viewId: Int)
    {
        when (viewId)
        {
            R.id.audio_state_btn ->
            {
                fragment.showLoading(true)
                // Any value other than "mute", whatever it starts as, becomes "mute", and "mute"
                // becomes "unmute". The new value is stored before the camera answers and is
                // passed with "Video" to commandSetCameraUrl.
                if (fragment.mVocStatus == "mute")
                {
                    fragment.mVocStatus = "unmute"
                } else
                {
                    fragment.mVocStatus = "mute"
                }
                // baseUrl is assigned before startRequestData because the same Net instance is
                // reused by every command branch.
                Net.getInstance().baseUrl =
                    CameraCommand.commandSetCameraUrl("Video", fragment.mVocStatus)
                        .toString()
                Net.startRequestData(
                    NetConfigMsg.service.get(),
                    object : OnRecvDataListener<String>()
                    {
                        public override fun onRecvData(result: String?)
                        {
                            // A null reply, or one without "OK", shows the failure toast with
                            // LENGTH_LONG instead.
                            if (result != null && result.contains("OK"))
                            {
                                Toast.makeText(
                                    fragment.activity,
                                    fragment.getString(R.string.message_command_succeed),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else
                            {
                                Toast.makeText(
                                    fragment.activity,
                                    fragment.getString(R.string.message_fail_get_info),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }

                        // Errors are ignored here and show no toast.
                        override fun onError(e: Exception)
                        {

                        }

                        override fun onComplate()
                        {
                            // recordStatus() is called from onComplate, not from onRecvData.
                            fragment.recordStatus()
                        }

                    })
            }
            R.id.iv_f_r ->
            {
                // If live view is playing, it is marked stopped and wasPlayingOnSwitch is set before
                // CameraIdSwitch runs.
                if (fragment.mPlaying)
                {
                    fragment.mPlaying = false
                    fragment.wasPlayingOnSwitch = true
                }
                // CameraIdSwitch runs whether or not live view was playing.
                fragment.CameraIdSwitch().execute()
            }
            R.id.no_device_view ->
            {
                AppUtils.startWiFiActivity(fragment.context)
            }
            R.id.play_btn ->
            {
                // Brands containing "nodv" do not support recording; a "brand" not cached yet
                // counts as supported.
                val brand = CacheUtils.getString("brand")
                // Example: a cached brand "x_nodv" shows the toast, while null or "x" runs
                // GetRTPS_AV1.
                if (brand != null && brand.contains("nodv")){
                    Toast.makeText(fragment.activity, fragment.getString(R.string.not_support_recording), Toast.LENGTH_SHORT).show()
                }else{
                    fragment.GetRTPS_AV1().execute()
                }
            }
            R.id.rb_rec ->
            {
                fragment.showLoading(true)
                // Queries the Camera.Menu.SD0 setting so that recording starts only when a card is
                // reported.
                Net.getInstance().baseUrl = CameraCommand.commandGetCameraUrl("Camera.Menu.SD0").toString()
                Net.startRequestData(NetConfigMsg.service.get(), object : OnRecvDataListener<String>(){
                    override fun onRecvData(result: String?)
                    {
                        if (result!=null && result.contains("OK")){
                            // Only the first line starting with "Camera.Menu.SD0" is examined,
                            // because both of its outcomes return.
                            val lines = result.split("\n")
                            for (line in lines){
                                // Recording needs an SD card; the camera reports ERROR when there is none
                                if (line.startsWith("Camera.Menu.SD0")){
                                    // Example: "Camera.Menu.SD0=ERROR" or "=error" gives noCard,
                                    // since case is ignored. Any other value, such as
                                    // "Camera.Menu.SD0=READY", starts CameraVideoRecord without
                                    // hiding the loading view here.
                                    val noCard = line.replace("Camera.Menu.SD0=","").startsWith("ERROR", true)
                                    if (noCard){
                                        Toast.makeText(fragment.activity, fragment.getString(R.string.no_card), Toast.LENGTH_SHORT).show()
                                        fragment.hideLoding()
                                        return
                                    }
                                    fragment.CameraVideoRecord().execute()
                                    return
                                }
                            }
                            // No SD0 line: nothing starts.
                            fragment.hideLoding()
                        }else{

                            // A non-OK reply only hides the loading view and shows no toast.
                            fragment.hideLoding()
                        }
                    }

                    override fun onError(e: Exception)
                    {
                        // A failed request also only hides the loading view.
                        fragment.hideLoding()
                    }

                })
            }
            else ->
            {
            }
        }
    }
}
