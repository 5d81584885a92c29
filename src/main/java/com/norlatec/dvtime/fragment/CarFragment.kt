/*
 * Drives a live-view tab for a camera reached over Wi-Fi. A pool thread polls the camera's
 * hot-spot switch every 6 s, keeping the cached Mode_SW_Enable flag and the view's connected or
 * disconnected look in step with it. GetRTPS_AV1 begins a fixed chain of camera commands: stream
 * format, timestamp, record status, SD card, camera id and ADAS settings, ending with the chosen
 * URL handed to the player view. Camera replies are key=value text lines, read by splitting on the
 * key and then on the line separator. Background results reach the UI through
 * BaseApplication.handler posts or through mCameraStatusHandler messages. The vlc view, mPlaying,
 * mMediaUrl and mSensorMode carry the state shared between play, stop and the chain.
 */
package com.norlatec.dvtime.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.wifi.WifiManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseApplication
import com.norlatec.dvtime.base.BaseFragment
import com.norlatec.dvtime.databinding.DialogTishiLayoutBinding
import com.norlatec.dvtime.databinding.FragmentCarBinding
import com.norlatec.dvtime.dv.AdasToastView
import com.norlatec.dvtime.dv.CameraCommand
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.listener.UpdataWifiListener
import com.norlatec.dvtime.net.NetConfigMsg
import com.norlatec.dvtime.net.NetHelper
import com.norlatec.dvtime.utils.AppUtils
import com.norlatec.dvtime.utils.CacheUtils
import com.norlatec.dvtime.utils.DialogUtil
import com.norlatec.dvtime.view.IRTSPView
import com.norlatec.dvtime.view.TitleView
import com.norlatec.dvtime.view.VLCRTSPView
import com.twy.mylibrary.main.ThreadPoolManager
import com.twy.network.business.Net
import com.twy.network.interfaces.OnRecvDataListener
import com.vlc.lib.listener.MediaListenerEvent

import java.io.IOException
import java.net.URL
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Registered with controller as an UpdataWifiListener in initListener and unregistered in
 * onDestroy, so isWifiDis is only delivered between those two calls.
 */
class CarFragment : BaseFragment(), UpdataWifiListener {
    /**
     * Only a true disSuccess changes anything: the player shows its disconnected look and the left
     * title icon becomes the add-device icon. A false value is ignored.
     */
    override fun isWifiDis(disSuccess: Boolean) {
        if (disSuccess) {
            vlc!!.showDisConnectView()
            vlc!!.showDisConnectView()
            rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_add_device)
        }
    }

    /**
     * Created in initListener. Almost every method dereferences it with !!, so they must not run
     * before initListener has run.
     */
    var vlc: VLCRTSPView? = null
    /**
     * True from the delayed block in play until stop. It keeps play from starting a second stream,
     * and checkConnect passes it to checkHotSpot to decide whether polling goes on.
     */
    var mPlaying = false
    /** Live view was playing when the camera was switched (set by CarRtspClickListener). */
    var wasPlayingOnSwitch = false
    private var mEndReached = false
    private var firstFrame = true
    private var mViewEntry = false
    /**
     * Tracks whether the tab is showing; onPause clears it and setUserVisibleHint copies the hint
     * into it.
     */
    var isPageVisible = false
    var dialogTishiLayoutBinding: DialogTishiLayoutBinding? = null
    var binding: FragmentCarBinding? = null
    /**
     * Paths appended to the camera IP in GetRTPS_AV1. The MJPEG push path is the fallback when the
     * format reply is missing or unreadable; the RTSP paths are picked by the values 1 to 4 of
     * Camera.Preview.RTSP.av.
     */
    val  DEFAULT_MJPEG_PUSH_URL = "/cgi-bin/liveMJPEG"
    val DEFAULT_RTSP_MJPEG_AAC_URL = "/liveRTSP/av1"
    val DEFAULT_RTSP_H264_AAC_URL = "/liveRTSP/av2"
    val DEFAULT_RTSP_H264_PCM_URL = "/liveRTSP/av4"
    val DEFAULT_RTSP_H264_URL = "/liveRTSP/v1"
    val DEFAULT_MJPEG_PULL_URL = "/cgi-bin/staticMJPEG"
    /**
     * These ids travel in the "msg" entry of the message Bundle built by buildMessage, and
     * mCameraStatusHandler matches them there, not through Message.what.
     */
    private val MSG_VIDEO_RECORD = 1
    private val MSG_VIDEO_STOP = 2
    private val MSG_VIDEO_MUTE = 12
    private val MSG_VIDEO_UNMUTE = 13
    private val MSG_MODE_CHANGE = 3
    val MSG_MODE_WRONG = 4
    private val MSG_MODE_LDWS_LEFT = 5
    private val MSG_MODE_LDWS_RIGHT = 6
    private val MSG_MODE_FCWS_ALARM = 7
    private val MSG_MODE_SAG_ALARM = 8
    private val MSG_MODE_UPDATE_ADASROI_ON = 9
    private val MSG_MODE_UPDATE_ADASROI_OFF = 10
    private val MSG_MODE_RTSP_PLAYING = 11

    /**
     * Chosen by GetRTPS_AV1 and passed to vlc.start by play; it stays null until that step has
     * run.
     */
    private var mMediaUrl: String? = null
    /**
     * 0 or 1, written by GetCameraCamid together with vlc.mCameraId. CameraIdSwitch later flips
     * only the view's copy.
     */
    private var mCameraId: Int = 0
    private var ADAS_RECORD_NOCHECK: Int = 0
    /**
     * Built by initTishiDialog and null until that has been called.
     */
    var tishiDialog: Dialog? = null
    /**
     * One builder shared by checkHotSpot, checkHasSdCard and recordStatus3, each of which builds a
     * new client from it for every request.
     */
    var clientBuilder = OkHttpClient.Builder()
    /**
     * destroyed is reset here so that a recreated fragment can poll again after an earlier
     * onDestroy stopped the loop.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        destroyed = false
        if (savedInstanceState == null) {
            mViewEntry = true
        }
    }

    /**
     * binding stays null until this runs, which is why setUserVisibleHint and refreshWifiState
     * check it before touching the view.
     */
    override fun getContentView(): View {
        binding = initView<FragmentCarBinding>(R.layout.fragment_car)
        return  binding!!.getRoot()
    }

    /**
     * The title starts with the disconnect icon on the left and the device-info icon on the right;
     * the Wi-Fi checks swap both icons later. Clicks go to HeaderClickListener holding this
     * fragment.
     */
    override fun initHeader(title: TitleView) {
        title.showTitleView(R.mipmap.icon_disconnect_device, null, getString(R.string.device), R.mipmap.icon_device_info, null, HeaderClickListener(this), true)
    }

    override fun initData() {
        // Set on the builder, so every clientBuilder.build() below gets these limits: 15 s to connect, 20
        // s per read or write.
        clientBuilder.connectTimeout(15, TimeUnit.SECONDS)//连接超时
        clientBuilder.readTimeout(20, TimeUnit.SECONDS)//读取超时
        clientBuilder.writeTimeout(20, TimeUnit.SECONDS)//写入超时
        // The first poll runs on the pool with is_in_play false. checkHotSpot blocks and sleeps,
        // and from then on schedules itself again through checkConnect.
        ThreadPoolManager.getInstance().threadPoolExecutor.execute { checkHotSpot(false) }
    }

    /**
     * Builds the confirm dialog for leaving the camera. Cancel only dismisses it; confirm runs
     * TishiDialogClickListener and then sends the reactivate command.
     */
    fun initTishiDialog () {
        dialogTishiLayoutBinding = initView<DialogTishiLayoutBinding>(R.layout.dialog_tishi_layout)
        tishiDialog = DialogUtil.getNewTiShiDialog(dialogTishiLayoutBinding)
        dialogTishiLayoutBinding!!.warnContentTv.setText(getString(R.string.disconnect_from_recorder))
        // The drawable gets explicit bounds from its minimum size because setCompoundDrawables,
        // unlike the WithIntrinsicBounds variant, draws nothing for a drawable without bounds.
        val drawable = resources.getDrawable(R.mipmap.icon_discon)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        dialogTishiLayoutBinding!!.warnContentTv.setCompoundDrawables(drawable, null, null, null)//只能设置固定位置
        dialogTishiLayoutBinding!!.warnCancleBt.text = getString(R.string.label_cancel)
        dialogTishiLayoutBinding!!.warnSureBt.text = getString(R.string.label_sure)
        dialogTishiLayoutBinding!!.warnCancleBt.setOnClickListener { tishiDialog!!.dismiss() }
        dialogTishiLayoutBinding!!.warnSureBt.setOnClickListener {
            TishiDialogClickListener(this).onClick(it)
            commandReactivate()
        }
    }

    /**
     * The shared Net instance serves every command here, so its base URL is set immediately before
     * the request. The spinner shown here is hidden in onComplate.
     */
    private fun commandReactivate() {
        Net.getInstance().baseUrl = CameraCommand.commandReactivateUrl().toString()
        showLoading(true)
        startRequestNetData(service.get(), object : OnRecvDataListener<String>(){
            override fun onRecvData(result: String?) {
                // The success line is accepted with a real newline or with the two characters
                // backslash and n, so "0\nOK" matches in either form. Any other reply, including
                // null, leaves the view unchanged.
                val reactivated = result != null && (result.contains("0\nOK") || result.contains("0\\nOK"))
                if (reactivated) {
                    vlc!!.showDisConnectView()
                    vlc!!.showDisConnectView()
                    rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_add_device)
                }
            }

            override fun onComplate() {
                hideLoding()
            }

            override fun onError(e: Exception?) {
            }

        })
    }

    /**
     * Stops playback, which also schedules the poll loop again. If the last known switch state was
     * enabled, the connect view replaces the stopped stream.
     */
    override fun onPause() {
        isPageVisible = false
        stop()
        if (CacheUtils.getBoolean(BaseApplication.instance, "Mode_SW_Enable")) {
            vlc!!.showConnectView()
        }
        super.onPause()
    }

    /**
     * Only landscape is matched, and it is only logged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig!!.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> Log.i("twy", "fragment ::: 横屏")
        }
    }

    /**
     * Order matters here: the view must exist and receive flVlc and mCameraStatusHandler before
     * the Wi-Fi check's callback and the listeners below use it.
     */
    override fun initListener() {
        controller.registUpdataWifiListener(this)
        vlc = VLCRTSPView(activity)
        Log.i("twy", "vlc::::$vlc")
        vlc!!.setSpaceView(binding!!.flVlc)
        vlc!!.setHandler(mCameraStatusHandler)
        //如果开启了wifi,就立即显示连接状态
        NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener {
            // enabled selects one of two fixed states. Enabled gives the connect view with the
            // disconnect and device-info icons; disabled gives the disconnected view with the
            // add-device and help icons. refreshWifiState and checkHotSpot apply the same pairs.
            override fun success(enabled: Boolean) {
                if (enabled) {
                    vlc!!.showConnectView()
                    rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_disconnect_device)
                    rtBinding!!.title.ivRight!!.setImageResource(R.mipmap.icon_device_info)
                } else {
                    vlc!!.showDisConnectView()
                    rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_add_device)
                    rtBinding!!.title.ivRight!!.setImageResource(R.mipmap.icon_item_help)
                }
            }
        })

        // Player events go to CarMediaListener, view clicks to CarRtspClickListener and the
        // snapshot button to WifiCheckClickListener; each of them holds this fragment.
        vlc!!.binding!!.player.setMediaListenerEvent(CarMediaListener(this))
        vlc!!.setOnViewClickListener(CarRtspClickListener(this))
        binding!!.rbSnapshot.setOnClickListener(WifiCheckClickListener(this))
    }

    /**
     * Requests the camera status and leaves the reply to RecordStatusListener. CameraIdSwitch and
     * CameraVideoRecord call it after their commands so the record state follows the camera.
     */
    fun recordStatus() {
        Net.getInstance().baseUrl = CameraCommand.commandCameraStautsUrl().toString()
        Net.startRequestData(NetConfigMsg.service.get(), RecordStatusListener(this))
    }

    /**
     * Reads the SD line first, so a snapshot is only sent when the card value is not ERROR. On the
     * snapshot path the spinner stays up, because CameraSnapShot hides it in its own
     * onPostExecute.
     */
    fun checkCardThenSnapshot() {
        showLoading(true)
        Net.getInstance().baseUrl = CameraCommand.commandGetCameraUrl("Camera.Menu.SD0").toString()
        Net.startRequestData(NetConfigMsg.service.get(), object:OnRecvDataListener<String>(){
            override fun onRecvData(result: String?) {
                if (result != null && result.contains("OK")) {
                    val lines = result.split("\n");
                    // Only the line that starts with the key is read. For example
                    // "Camera.Menu.SD0=ERROR" leaves "ERROR", which counts as no card in any
                    // letter case.
                    val sdLine = lines.firstOrNull { it.startsWith("Camera.Menu.SD0") } ?: return
                    val tmp2 = sdLine.replace("Camera.Menu.SD0=", "")
                    if(tmp2.startsWith("ERROR", true)) {
                        Toast.makeText(activity,getString(R.string.no_card),Toast.LENGTH_SHORT).show()
                        hideLoding()
                        return;
                    }
                    CameraSnapShot().execute()
                } else {
                    hideLoding()
                }
            }

            override fun onComplate() {

            }

            override fun onError(e: Exception) {
                hideLoding()
            }

        })
    }

    /**
     * Synchronous form of the SD check for a worker thread. It does nothing until GetRecordStatus
     * has set isStartRTSPing, reads the whole body, and posts card-state changes to the main
     * thread.
     */
    fun checkHasSdCard() {
        if (vlc!!.isStartRTSPing) {
            val request = Request.Builder().url(
                    CameraCommand.commandGetCameraUrl("Camera.Menu.SD0")).get().build()
            val call = clientBuilder.build().newCall(request)

            var response: Response? = null
            try {
                response = call.execute()
                val responseBody = response!!.body
                val source = responseBody!!.source()
                source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer()
                val contentType = responseBody.contentType()
                val UTF8 = Charset.forName("UTF-8")

                // With no content type the charset stays UTF-8, and contentType.charset(UTF8) also
                // returns UTF-8 when the type names no charset.
                var charset: Charset? = Charset.forName("UTF-8")
                if (contentType != null) {
                    charset = contentType.charset(UTF8)
                }

                // OkHttp reports -1 for an unknown length, so only a body declared empty is
                // skipped.
                if (responseBody.contentLength() != 0L) {
                    val result = buffer.readString(charset!!)
                    if (!TextUtils.isEmpty(result)) {
                        if (result != null && result.contains("OK")) {
                            val lines = result.split("\n");
                            val sdLine = lines.firstOrNull { it.startsWith("Camera.Menu.SD0") } ?: return
                            val tmp = sdLine.replace("Camera.Menu.SD0=","")
                            // The card state changes only on a transition: ERROR clears it when it
                            // is set, and READY sets it when it is clear. Any other value leaves
                            // it as it is.
                            if(tmp.startsWith("ERROR",true)) {
                                if(vlc!!.hasSDCard) {
                                    BaseApplication.handler.post {
                                        vlc!!.setHasSDCardState(false);
                                    }
                                    return;
                                }
                            }
                            if(tmp.startsWith("READY",true)) {
                                BaseApplication.handler.post {
                                        if(!vlc!!.hasSDCard) {
                                            vlc!!.setHasSDCardState(true)
                                        }
                                }
                            }
                        }
                    }
                }

            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    response!!.body!!.source().close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Parses record, mute and mode from the status reply in the same way as
     * GetRecordStatus.onPostExecute, but through Net instead of an AsyncTask.
     */
    private fun recordStatus2() {
        Net.getInstance().baseUrl = CameraCommand.commandCameraStautsUrl().toString()
        Net.startRequestData(NetConfigMsg.service.get(), object: OnRecvDataListener<String>() {
            override fun onRecvData(result: String?) {
                if (result != null && result.contains("OK")) {
                    // Splitting on the key and then on the line separator leaves the value. For
                    // example "...record=Recording\n..." gives "Recording".
                    val tmp = result.split("Camera.Preview.MJPEG.status.record=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val buf = tmp[1]
                    val tmp2 = buf.split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    UpdateVideoButtonStatus(tmp2[0])

                    val tmp_v = result.split("Camera.Preview.MJPEG.status.mute=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val buf_v = tmp_v[1]
                    val tmp2_v = buf_v.split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    UpdateVideoButtonStatus(tmp2_v[0])

                    val tmp3 = result.split("Camera.Preview.MJPEG.status.mode=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val buf3 = tmp3[1]
                    val tmp4 = buf3.split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    this@CarFragment.mSensorMode = tmp4[0]
                    if (this@CarFragment.mSensorMode == "Videomode") {
                        this@CarFragment.mUIMode = "VIDEO"
                    }
                    if (!this@CarFragment.IsCameraInPreviewMode()) {
                        this@CarFragment.mCameraStatusHandler.sendMessage(this@CarFragment.buildMessage(this@CarFragment.MSG_MODE_WRONG))
                    }
                } else {
                    Toast.makeText(activity, getString(R.string.message_fail_get_info), Toast.LENGTH_LONG).show()
                }
            }
            override fun onError(e: Exception) {
            }
        })
    }

    /** Set in onDestroy, so that the poll loop ends with the page. */
    @Volatile private var destroyed = false

    /**
     * mPlaying is read when the next poll is scheduled, which is after the 6 s sleep, so a stop
     * during that sleep is seen by the next poll.
     */
    private fun checkConnect() {
        // The next poll is a new task on the pool, so the loop does not deepen the stack.
        if (!destroyed) {
            ThreadPoolManager.getInstance().threadPoolExecutor.execute { checkHotSpot(mPlaying) }
        }
    }


    /**
     * Becoming visible re-reads the Wi-Fi switch, and becoming hidden stops the stream as onPause
     * does. Both branches need vlc and the hidden branch also needs binding, so calls made before
     * initListener do nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isPageVisible = isVisibleToUser
        if (isVisibleToUser && vlc != null) {
            refreshWifiState()
        } else if (vlc != null && binding != null) {
            stop()
            if (CacheUtils.getBoolean(BaseApplication.instance, "Mode_SW_Enable")) {
                vlc!!.showConnectView()
            }
        }
    }

    /**
     * Polls the camera's hot-spot state and keeps itself going by sleeping 6 s and calling
     * checkConnect, which runs it again on the pool with the current mPlaying until the page is
     * destroyed. It blocks on the network and
     * on sleep, so it must never run on the main thread; all view changes are posted to
     * BaseApplication.handler.
     */
    private fun checkHotSpot(is_in_play: Boolean) {
        try {
            Log.i("twy", "轮询.......")
            val request = Request.Builder().url(
                    CameraCommand.commandHotSpotcheckUrl()).get().build()
            val call = clientBuilder.build().newCall(request)

            var response: Response? = null
            try {
                response = call.execute()
                if (200 == response!!.code) {
                    val responseBody = response!!.body
                    val source = responseBody!!.source()
                    source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
                    val buffer = source.buffer()
                    val contentType = responseBody.contentType()
                    val UTF8 = Charset.forName("UTF-8")

                    var charset: Charset? = Charset.forName("UTF-8")
                    if (contentType != null) {
                        charset = contentType.charset(UTF8)
                    }

                    if (responseBody.contentLength() != 0L) {
                        val result = buffer.readString(charset!!)
                        if (!TextUtils.isEmpty(result)) {
                            // The first three characters are a status code. A 703 code clears
                            // Mode_SW_Enable and shows the disconnected view, the same result as a
                            // disabled switch.
                            val code = result!!.substring(0, 3)
                            if (code == "703") {
                                CacheUtils.setBoolean(BaseApplication.instance, "Mode_SW_Enable", false)
                                if (vlc!!.isConnected) {
                                    BaseApplication.handler.post { //断开连接提示界面
                                        vlc!!.showDisConnectView()
                                        rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_add_device)
                                        rtBinding!!.title.ivRight!!.setImageResource(R.mipmap.icon_item_help)
                                    }
                                }
                            } else {
                                // For any other code, the value after Net.WIFI_STA.AP.Switch=
                                // decides. Exactly ENABLE turns the flag on; any other value, or a
                                // reply without the key, turns it off.
                                val mode_values = result.split("Net.WIFI_STA.AP.Switch=")
                                if (mode_values.size >= 2) {
                                    val buf = mode_values[1]
                                    val mode_value = buf.split(System.getProperty("line.separator"))
                                    if ("ENABLE" == mode_value[0]) {
                                        CacheUtils.setBoolean(BaseApplication.instance, "Mode_SW_Enable", true)
                                        // A view change is posted only when the view's isConnected
                                        // disagrees with the new state, so repeated polls with the
                                        // same answer post nothing.
                                        if (!vlc!!.isConnected) {
                                            BaseApplication.handler.post {
                                                vlc!!.showConnectView()
                                                rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_disconnect_device)
                                                rtBinding!!.title.ivRight!!.setImageResource(R.mipmap.icon_device_info)
                                            }
                                        }
                                    } else {
                                        CacheUtils.setBoolean(BaseApplication.instance, "Mode_SW_Enable", false)
                                        if (vlc!!.isConnected) {
                                            BaseApplication.handler.post { //断开连接提示界面
                                                vlc!!.showDisConnectView()
                                                rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_add_device)
                                                rtBinding!!.title.ivRight!!.setImageResource(R.mipmap.icon_item_help)
                                            }
                                        }
                                    }
                                } else {
                                    CacheUtils.setBoolean(BaseApplication.instance, "Mode_SW_Enable", false)
                                    if (vlc!!.isConnected) {
                                        BaseApplication.handler.post { //断开连接提示界面
                                            vlc!!.showDisConnectView()
                                            rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_add_device)
                                            rtBinding!!.title.ivRight!!.setImageResource(R.mipmap.icon_item_help)
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // Any HTTP status other than 200 counts as a disabled switch.
                    CacheUtils.setBoolean(BaseApplication.instance, "Mode_SW_Enable", false)
                    if (vlc!!.isConnected) {
                        BaseApplication.handler.post { //断开连接提示界面
                            vlc!!.showDisConnectView()
                            rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_add_device)
                            rtBinding!!.title.ivRight!!.setImageResource(R.mipmap.icon_item_help)
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    response!!.body!!.source().close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // poll again every 6 seconds unless the stream is playing while the WiFi switch is enabled
                if (CacheUtils.getBoolean(BaseApplication.instance, "Mode_SW_Enable", false)) {
                    // With the flag on and a stream playing, the loop ends here; stop later
                    // schedules checkConnect to start it again. On every path that continues,
                    // isRecording is cleared.
                    if (!is_in_play) {
                        CacheUtils.setBoolean(BaseApplication.instance, "isRecording", false)
                        Thread.sleep(6000)
                        checkConnect()
                    }
                } else {
                    CacheUtils.setBoolean(BaseApplication.instance, "isRecording", false)
                    Thread.sleep(6000)
                    checkConnect()
                }
            }
        } catch (e: Exception) {
            // Exceptions that the inner IOException handler does not catch end up here, including
            // those raised in the finally block. Both cached flags are cleared, the view goes to
            // its disconnected look, and polling resumes after 6 s.
            CacheUtils.setBoolean(BaseApplication.instance, "Mode_SW_Enable", false)
            CacheUtils.setBoolean(BaseApplication.instance, "isRecording", false)
            if (vlc!!.isConnected) {
                BaseApplication.handler.post { //断开连接提示界面
                    vlc!!.showDisConnectView()
                    rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_add_device)
                    rtBinding!!.title.ivRight!!.setImageResource(R.mipmap.icon_item_help)
                }
            }
            Thread.sleep(6000)
            checkConnect()
        }

    }

    /**
     * Reads only the record state into the cached isRecording flag, then sleeps and schedules a
     * hot-spot poll, as checkHotSpot does.
     */
    private fun recordStatus3() {
        try {
            val request = Request.Builder().url(
                    CameraCommand.commandCameraStautsUrl()).get().build()
            val call = clientBuilder.build().newCall(request)

            try {
                val response = call.execute()
                if (200 == response.code) {
                    val responseBody = response.body
                    val source = responseBody!!.source()
                    source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
                    val buffer = source.buffer()
                    val contentType = responseBody.contentType()
                    val UTF8 = Charset.forName("UTF-8")

                    var charset: Charset? = Charset.forName("UTF-8")
                    if (contentType != null) {
                        charset = contentType.charset(UTF8)
                    }

                    if (responseBody.contentLength() != 0L) {
                        val result = buffer.readString(charset!!)
                        if (result != null && result!!.contains("OK")) {
                            val tmp = result!!.split("Camera.Preview.MJPEG.status.record=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val buf = tmp[1]
                            val tmp2 = buf.split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            // Only the exact value Recording sets the flag. A non-200 status or an
                            // IOException clears it.
                            if ("Recording" == tmp2[0]) {
                                CacheUtils.setBoolean(BaseApplication.instance, "isRecording", true)
                            } else {
                                CacheUtils.setBoolean(BaseApplication.instance, "isRecording", false)
                            }
                        }
                    }

                } else {
                    CacheUtils.setBoolean(BaseApplication.instance, "isRecording", false)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                CacheUtils.setBoolean(BaseApplication.instance, "isRecording", false)
            } finally {
                Thread.sleep(6000)
                checkConnect()
            }
        } catch (e: Exception) {
            CacheUtils.setBoolean(BaseApplication.instance, "isRecording", false)
            Thread.sleep(6000)
            checkConnect()
        }

    }



    /**
     * Re-reads the switch through NetHelper and changes only the view and the title icons; this
     * method itself writes no cached flag. It does nothing until both vlc and binding exist.
     */
    fun refreshWifiState() {
        if (vlc != null && binding != null) {
            NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener {
                override fun success(enabled: Boolean) {
                    if (enabled) {
                        vlc!!.showConnectView()
                        rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_disconnect_device)
                        rtBinding!!.title.ivRight!!.setImageResource(R.mipmap.icon_device_info)
                    } else {
                        vlc!!.showDisConnectView()
                        rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_add_device)
                        rtBinding!!.title.ivRight!!.setImageResource(R.mipmap.icon_item_help)
                    }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        refreshWifiState()
    }

    /**
     * Back while full screen only leaves full screen and consumes the key; every other case goes
     * to the base class.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (vlc!!.isFullscreen) {
                vlc!!.isFullscreen = false
                vlc!!.exitFullScreen()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Setting destroyed ends the poll loop at its next checkConnect; a poll already sleeping still
     * finishes once.
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
        vlc?.releasePlay()
        controller.unRegistUpdataWifiListener(this)
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * fragment. Dispatch reads the Bundle's "msg" int, not Message.what.
     */
    var mCameraStatusHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // A message with no "msg" entry reads 0, which matches no id, so only the arg1 check
            // below applies to it.
            val msgid = msg.data.getInt("msg")
            if (msgid == MSG_VIDEO_RECORD) {
                vlc!!.setRecordState(true)
            } else if (msgid == MSG_VIDEO_STOP) {
                vlc!!.setRecordState(false)
            } else if (msgid == MSG_VIDEO_MUTE) {
                vlc!!.setVoiceState(true)
            } else if (msgid == MSG_VIDEO_UNMUTE) {
                vlc!!.setVoiceState(false)
            } else if (msgid == MSG_MODE_WRONG || msgid == MSG_MODE_CHANGE) {
                val message = (if (msgid == MSG_MODE_WRONG)
                    "Camera is not at Video mode, please exit live view"
                else
                    "Camera mode was changed, please exit live view")
                val dialog = AlertDialog.Builder(activity).create()
                dialog.setTitle("Mode Error!")
                dialog.setMessage(message)
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
                dialog.show()
            } else if (msgid == MSG_MODE_LDWS_LEFT) {
                // Every ADAS id shows the same toast at the bottom left, offset 10 and 50, each
                // with its own icon.
                val adasToast = AdasToastView(activity)
                adasToast.setGravity(Gravity.BOTTOM or Gravity.LEFT, 10, 50)
                adasToast.setAdasIcon(R.drawable.adas_left)
                adasToast.show()
            } else if (msgid == MSG_MODE_LDWS_RIGHT) {
                val adasToast = AdasToastView(activity)
                adasToast.setGravity(Gravity.BOTTOM or Gravity.LEFT, 10, 50)
                adasToast.setAdasIcon(R.drawable.adas_right)
                adasToast.show()
            } else if (msgid == MSG_MODE_FCWS_ALARM) {
                val adasToast = AdasToastView(activity)
                adasToast.setGravity(Gravity.BOTTOM or Gravity.LEFT, 10, 50)
                adasToast.setAdasIcon(R.drawable.adas_fcws)
                adasToast.show()
            } else if (msgid == MSG_MODE_SAG_ALARM) {
                val adasToast = AdasToastView(activity)
                adasToast.setGravity(Gravity.BOTTOM or Gravity.LEFT, 10, 50)
                adasToast.setAdasIcon(R.drawable.adas_sag)
                adasToast.show()
            }

            // arg1 is checked independently of the id above; MSG_VIDEOVIEWER_START is only logged.
            when (msg.arg1) {
                VLCRTSPView.MSG_VIDEOVIEWER_START -> Log.e(TAG, "MSG_VIDEOVIEWER_START")
            }
            super.handleMessage(msg)
        }
    }

    var TAG = "twy"

    /**
     * obtainMessage makes mCameraStatusHandler the message's target. The id goes into the Bundle
     * under "msg", and what stays 0.
     */
    fun buildMessage(msgid: Int): Message {
        val message = mCameraStatusHandler.obtainMessage()
        val data = Bundle()
        data.putInt("msg", msgid)

        message.data = data
        return message
    }

    /**
     * Last values parsed from the status reply. mRecordStatus feeds IsVideoRecording, and
     * mSensorMode gates play.
     */
    var mRecordStatus = ""
    var mVocStatus = ""
    var mSensorMode = ""
    var mUIMode = ""
    /**
     * play starts nothing unless mSensorMode is one of these six values. It holds none of them
     * until a status reply has been parsed, so play only acts after GetRecordStatus has run.
     */
    fun IsCameraInPreviewMode(): Boolean {
        return mSensorMode == "Videomode" ||
                mSensorMode == "VIDEO" ||
                mSensorMode == "Capturemode" ||
                mSensorMode == "CAMERA" ||
                mSensorMode == "BURST" ||
                mSensorMode == "TIMELAPSE"
    }

    /**
     * Record values and mute values both come through this helper, so any value other than
     * Recording, Standby or mute is treated as unmute. For example, the record value "Recording"
     * sends MSG_VIDEO_RECORD, and the mute value "unmute" then sends MSG_VIDEO_UNMUTE.
     */
    fun UpdateVideoButtonStatus(str: String) {
        val msgid: Int
        if (str == "Recording") {
            msgid = MSG_VIDEO_RECORD
            mRecordStatus = "Recording"
            CacheUtils.setBoolean(BaseApplication.instance, "isRecording", true)
        } else if (str == "Standby") {
            msgid = MSG_VIDEO_STOP
            mRecordStatus = "Standby"
            CacheUtils.setBoolean(BaseApplication.instance, "isRecording", false)
        } else if (str == "mute") {
            msgid = MSG_VIDEO_MUTE
            mVocStatus = "mute"
        } else {
            msgid = MSG_VIDEO_UNMUTE
            mVocStatus = "unmute"
        }

        // set the UI element's visibility
        mCameraStatusHandler.sendMessage(buildMessage(msgid))
    }

    /**
     * Step three of the chain. It parses record, mute and mode, sends MSG_MODE_WRONG when the mode
     * is not a preview mode, and then moves on to the SD check whether or not the reply was
     * usable.
     */
    private inner class GetRecordStatus : AsyncTask<URL, Int, String>() {

        override fun onPreExecute() {
            showLoading(true)
            super.onPreExecute()
        }

        /**
         * The vararg urls are not read; the URL comes from CameraCommand, and a null URL yields a
         * null result.
         */
        override fun doInBackground(vararg urls: URL): String? {
            val url = CameraCommand.commandCameraStautsUrl()
            return if (url != null) CameraCommand.sendRequest(url) else null
        }

        override fun onPostExecute(result: String?) {
            // activity is null once the fragment has detached; in that case the failure toast is
            // skipped.
            val context = activity
            if (result != null && result.contains("OK")) {
                val tmp = result.split("Camera.Preview.MJPEG.status.record=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val buf = tmp[1]
                val tmp2 = buf.split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                UpdateVideoButtonStatus(tmp2[0])

                val tmp_v = result.split("Camera.Preview.MJPEG.status.mute=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val buf_v = tmp_v[1]
                val tmp2_v = buf_v.split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                UpdateVideoButtonStatus(tmp2_v[0])

                val tmp3 = result.split("Camera.Preview.MJPEG.status.mode=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val buf3 = tmp3[1]
                val tmp4 = buf3.split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                mSensorMode = tmp4[0]
                if (mSensorMode == "Videomode") {
                    mUIMode = "VIDEO"
                }
                if (!IsCameraInPreviewMode()) {
                    mCameraStatusHandler.sendMessage(buildMessage(MSG_MODE_WRONG))
                }
            } else {
                if (context != null) {
                    Toast.makeText(context, getString(R.string.message_fail_get_info), Toast.LENGTH_LONG).show()
                }
            }
            // isStartRTSPing lets checkHasSdCard query the card; the chain then continues with
            // checkHasSdCardAsync.
            hideLoding()
            vlc!!.isStartRTSPing = true
            checkHasSdCardAsync()
            super.onPostExecute(result)
        }
    }

    fun IsVideoRecording(): Boolean {
        return mRecordStatus == "Recording"
    }


    /**
     * Acts only while playing. It releases the player and schedules checkConnect on the pool,
     * which starts the poll loop that checkHotSpot ended while a stream played with the switch on.
     */
    fun stop() {
        if (mPlaying!!) {
            mPlaying = false
            firstFrame = true
            vlc!!.releasePlayer()
            ThreadPoolManager.getInstance().threadPoolExecutor.execute {
                checkConnect()
            }
        }
    }

    /**
     * Puts the tab back to its start state after a play error or a Wi-Fi disconnect: no stream,
     * no pending camera switch, no loading, and the view and title icons follow the camera's Wi-Fi
     * switch as when the tab starts.
     */
    fun resetToStartState() {
        stop()
        wasPlayingOnSwitch = false
        hideLoding()
        refreshWifiState()
    }

    /**
     * Returns at once without an activity. Otherwise it waits connectionDelay ms on a Handler
     * bound to the calling thread's Looper, then starts vlc with mMediaUrl only if nothing is
     * playing and the mode allows preview. playLiveStream passes 100 and CameraIdSwitch passes
     * 300.
     */
    fun play(connectionDelay: Int) {
        if (activity == null) return
        android.os.Handler().postDelayed({
            if (!mPlaying && IsCameraInPreviewMode()) {
                mPlaying = true
                vlc!!.start(mMediaUrl, true,600)
                mEndReached = false
                if (firstFrame) {
                    firstFrame = false
                }
            }
        }, connectionDelay.toLong())
    }

    /**
     * Step four, with the same SD parsing as checkHasSdCard but through Net, and READY sets the
     * card state without checking the current one. onComplate hides the spinner and starts
     * GetCameraCamid, so the chain goes on even when onRecvData returned early.
     */
    private fun checkHasSdCardAsync() {
        showLoading(true)
        Net.getInstance().baseUrl = CameraCommand.commandGetCameraUrl("Camera.Menu.SD0").toString()
        startRequestNetData(service.get(), object:OnRecvDataListener<String>() {
            override fun onRecvData(result: String?) {
                if (result != null && result!!.contains("OK")) {
                    val lines = result.split("\n");
                    val sdLine = lines.firstOrNull { it.startsWith("Camera.Menu.SD0") } ?: return
                    val tmp = sdLine.replace("Camera.Menu.SD0=","")
                    if(tmp.startsWith("ERROR",true)) {
                        if(vlc!!.hasSDCard) {
                            vlc!!.setHasSDCardState(false);
                            return;
                        }
                    }
                    if(tmp.startsWith("READY",true)) {
                        vlc!!.setHasSDCardState(true)
                    }
                }
            }

            override fun onError(e: Exception?) {
                e!!.printStackTrace()
            }

            override fun onComplate() {
                super.onComplate()
                hideLoding()
                GetCameraCamid().execute()
            }
        })
    }

    /**
     * Step five reads the value after Camera.Preview.Source.1.Camid=. That value must be exactly
     * "front\n", which gives 0, or "rear\n", which gives 1; anything else gives 0. A 703 code sets
     * only mCameraId to 0, and a reply without OK leaves both ids unchanged.
     */
    private inner class GetCameraCamid : AsyncTask<URL, Int, String>() {

        override fun onPreExecute() {
            showLoading(true)
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: URL): String? {
            val url = CameraCommand.commandCameraGetcamidUrl()
            return if (url != null) CameraCommand.sendRequest(url) else null
        }

        override fun onPostExecute(result: String?) {
            val context = activity
            if (result != null) {
                val code = result.substring(0, 3)
                if (code == "703") {
                    mCameraId = 0
                } else {
                    if (result.contains("OK")) {
                        val tmp = result.split("Camera.Preview.Source.1.Camid=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (tmp[1] != null && tmp[0] != null && context != null) {
                            if (tmp[1] == "front\n") {
                                mCameraId = 0
                                vlc!!.mCameraId = 0
                            } else if (tmp[1] == "rear\n") {
                                mCameraId = 1
                                vlc!!.mCameraId = 1
                            } else {
                                mCameraId = 0
                                vlc!!.mCameraId = 0
                            }
                        } else {
                            mCameraId = 0
                            vlc!!.mCameraId = 0
                        }
                    }
                }
            } else {
                if (context != null) {
                    Toast.makeText(activity, getString(R.string.message_fail_get_info), Toast.LENGTH_LONG).show()
                }
            }
            hideLoding()

            // The next step runs only while attached. ADAS_RECORD_NOCHECK, 0, tells GetAdasEnable
            // not to run GetRecordStatus again.
            if (context != null) {
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                GetAdasEnable().execute(ADAS_RECORD_NOCHECK)
            }
            super.onPostExecute(result)
        }
    }

    /**
     * Filled by GetAdasEnable from the Height=, Yone= and Ytwo= lines of the ADAS reply.
     */
    private var adasHeight: Int = 0
    private var adasY1: Int = 0
    private var adasY2: Int = 0
    /**
     * Passing this value to GetAdasEnable makes it run GetRecordStatus again after playback has
     * been started.
     */
    private val ADAS_RECORD_CHECK = 1
    private var adasRoiY1: Int = 0
    private var adasRoiY2: Int = 0

    /**
     * Last step of the chain. A reply with Enable=1 and a Height= line has three integers parsed
     * from it; for example "Height=360\nYone=100\nYtwo=200" gives 360, 100 and 200, and the ROI-on
     * id is sent. Otherwise the ROI-off id is sent. Either way, while attached, it starts the play
     * view and playLiveStream.
     */
    private inner class GetAdasEnable : AsyncTask<Int, Int, String>() {
        internal var recCheck = false

        override fun onPreExecute() {
            showLoading(true)
            super.onPreExecute()
        }

        override fun doInBackground(vararg integers: Int?): String? {
            // Runs on the worker thread, but only to set recCheck, which onPostExecute reads
            // afterwards.
            if (integers[0] == ADAS_RECORD_CHECK) {
                recCheck = true
            }
            val url = CameraCommand.commandAdasEnableUrl()
            return if (url != null) CameraCommand.sendRequest(url) else null
        }

        override fun onPostExecute(result: String?) {
            val context = activity
            if (result != null && result.contains("Enable=1")) {
                val tmp = result.split("Height=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (result.contains("Height=") && tmp[1] != null) {
                    val tmp2 = tmp[1].split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    adasHeight = Integer.parseInt(tmp2[0])
                    Log.d("ad_h", "ad_h=$adasHeight")

                    val tmp3 = result.split("Yone=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val tmp4 = tmp3[1].split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    adasY1 = Integer.parseInt(tmp4[0])
                    Log.d("ad_y1", "ad_y1=$adasY1")

                    val tmp5 = result.split("Ytwo=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val tmp6 = tmp5[1].split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    adasY2 = Integer.parseInt(tmp6[0])
                    Log.d("ad_y2", "ad_y2=$adasY2")

                    mCameraStatusHandler.sendMessage(buildMessage(MSG_MODE_UPDATE_ADASROI_ON))
                } else {
                    mCameraStatusHandler.sendMessage(buildMessage(MSG_MODE_UPDATE_ADASROI_OFF))
                }
            } else {
                if (context != null) {
                    mCameraStatusHandler.sendMessage(buildMessage(MSG_MODE_UPDATE_ADASROI_OFF))
                }
            }
            hideLoding()
            if (context != null) {
                vlc!!.startPlayView()
                playLiveStream()
            }
            super.onPostExecute(result)
            if (recCheck) {
                GetRecordStatus().execute()
            }
        }
    }

    /**
     * First step of the startup chain: stream format, then GetTimeStamp, GetRecordStatus,
     * checkHasSdCardAsync, GetCameraCamid, and finally GetAdasEnable, which starts playback. Each step
     * starts the next from its completion callback, so the order is fixed.
     */
    inner class GetRTPS_AV1 : AsyncTask<URL, Int, String>() {

        /**
         * Read on the main thread in onPreExecute, before the request is sent.
         */
        internal var camIp: String? = null

        override fun onPreExecute() {
            camIp = CameraCommand.getCameraIp()
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: URL): String? {
            val url = CameraCommand.commandQueryAV1Url()
            return if (url != null) CameraCommand.sendRequest(url) else null
        }

        @SuppressLint("WifiManagerLeak")
        override fun onPostExecute(result: String?) {
            val context = activity
            val wifiManager = context!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val dhcpInfo = wifiManager.dhcpInfo
            // The chain stops at the error dialog only when both sources fail: there is no DHCP
            // gateway and no camera IP.
            if ((dhcpInfo == null || dhcpInfo.gateway == 0) && camIp == null) {
                val dialog = AlertDialog.Builder(activity).create()
                dialog.setTitle(getString(R.string.dialog_DHCP_error))
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.label_ok), DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
                dialog.show()
                return
            }
            AppUtils.intToIp(dhcpInfo!!.gateway)
            var url = "http://" + camIp + DEFAULT_MJPEG_PUSH_URL
            if (result != null) {
                try {
                    val tmp = result.split("Camera.Preview.RTSP.av=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val buf = tmp[1]
                    val tmp2 = buf.split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val rtps_av = Integer.parseInt(tmp2[0])
                    when (rtps_av) {
                        1 -> url = "rtsp://$camIp$DEFAULT_RTSP_MJPEG_AAC_URL"
                        2 -> url = "rtsp://$camIp$DEFAULT_RTSP_H264_URL"
                        3 -> url = "rtsp://$camIp$DEFAULT_RTSP_H264_AAC_URL"
                        4 -> url = "rtsp://$camIp$DEFAULT_RTSP_H264_PCM_URL"
                    }
                } catch (e: Exception) {

                }

            }
            mMediaUrl = url
            flag = false
            GetTimeStamp().execute()
            super.onPostExecute(result)
        }
    }
    /**
     * True from construction and cleared by GetRTPS_AV1 once a media URL has been chosen.
     */
    var flag = true
    /**
     * Step two: after a 100 ms wait on the worker it reads the camera clock fields from year to
     * second and only logs them formatted. A failed reply shows a short toast, and either way
     * GetRecordStatus runs next.
     */
    private inner class GetTimeStamp : AsyncTask<URL, Int, String>() {

        override fun onPreExecute() {
            showLoading(true)
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: URL): String? {
            val url = CameraCommand.commandTimeStampUrl()
            if (url != null) {
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                return CameraCommand.sendRequest(url)
            }
            return null
        }

        override fun onPostExecute(result: String?) {
            val context = activity
            if (result != null && result.contains("OK")) {
                var tmp = result.split("Camera.Preview.MJPEG.TimeStamp.year=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val year = Integer.parseInt(tmp[1].split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
                tmp = result.split("Camera.Preview.MJPEG.TimeStamp.month=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val month = Integer.parseInt(tmp[1].split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
                tmp = result.split("Camera.Preview.MJPEG.TimeStamp.day=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val day = Integer.parseInt(tmp[1].split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
                tmp = result.split("Camera.Preview.MJPEG.TimeStamp.hour=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val hour = Integer.parseInt(tmp[1].split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
                tmp = result.split("Camera.Preview.MJPEG.TimeStamp.minute=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val minute = Integer.parseInt(tmp[1].split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
                tmp = result.split("Camera.Preview.MJPEG.TimeStamp.second=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val second = Integer.parseInt(tmp[1].split(System.getProperty("line.separator").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])

                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US)
                try {
                    format.parse(String.format("%04d-%02d-%02d %02d:%02d:%02d",year, month, day, hour, minute, second))
                    Log.i("GetTimeStamp", String.format("%04d-%02d-%02d %02d:%02d:%02d",year, month, day, hour, minute, second))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                SystemClock.uptimeMillis()
            } else {
                if (context != null) {
                    Toast.makeText(activity, getString(R.string.message_fail_get_info), Toast.LENGTH_SHORT).show()
                }
            }
            hideLoding()
            super.onPostExecute(result)
            GetRecordStatus().execute()
        }
    }

    /**
     * A reply containing OK shows the success toast while attached; any other reply, including
     * null, shows the failure toast. In both cases the spinner is hidden.
     */
    private inner class CameraSnapShot : AsyncTask<URL, Int, String>() {

        override fun onPreExecute() {
            showLoading(true)
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: URL): String? {
            val url = CameraCommand.commandCameraSnapshotUrl()
            return url?.let { CameraCommand.sendRequest(it) }
        }

        override fun onPostExecute(result: String?) {
            val context = activity
            Log.d(TAG, "snapshot response:" + result)
            if (result != null && result.contains("OK")) {
                if (context != null) {
                    Toast.makeText(activity, getString(R.string.make_photo_success), Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(activity, getString(R.string.make_photo_failure), Toast.LENGTH_SHORT).show()
            }
            hideLoding()
            super.onPostExecute(result)
        }
    }

    /**
     * Sends the command for the other camera based on vlc.mCameraId: 1 asks for front, 0 asks for
     * rear, and any other value sends nothing. Unless the reply starts with 709, the view's id
     * flips, so 0 becomes 1.
     */
    inner class CameraIdSwitch : AsyncTask<URL, Int, String>() {

        override fun onPreExecute() {
            showLoading(true)
            try {
                Thread.sleep(500)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: URL): String? {
            var url: URL? = null
            if (vlc!!.mCameraId == 1) {
                url = CameraCommand.commandCameraSwitchtoFrontUrl()
            } else if (vlc!!.mCameraId == 0) {
                url = CameraCommand.commandCameraSwitchtoRearUrl()
            }
            return if (url != null) CameraCommand.sendRequest(url) else null
        }

        override fun onPostExecute(result: String?) {
            if (result != null) {
                val code = result.substring(0, 3)
                if (code != "709") {
                    if (vlc!!.mCameraId == 1) {
                        vlc!!.mCameraId = 0
                    } else if (vlc!!.mCameraId == 0) {
                        vlc!!.mCameraId = 1
                    }
                }
            }
            // play only queues its start 300 ms ahead, so switchFR and the status request go out
            // before playback begins.
            play(300)
            vlc!!.switchFR()
            hideLoding()
            recordStatus()
            super.onPostExecute(result)
        }
    }


    /**
     * Starts playback after a 100 ms delay; GetAdasEnable calls it at the end of the chain.
     */
    private fun playLiveStream() {
        play(100)
    }

    /**
     * Sends the record command and then, whatever the reply, calls recordStatus, so the view's
     * record state comes from the camera's status reply rather than from this one.
     */
    inner class CameraVideoRecord : AsyncTask<URL, Int, String>() {

        override fun onPreExecute() {
            showLoading(true)
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: URL): String? {
            val url = CameraCommand.commandCameraRecordUrl()
            return url?.let { CameraCommand.sendRequest(it) }
        }

        override fun onPostExecute(result: String?) {
            val context = activity
            Log.d(TAG, "Video record response:" + result)
            // A reply containing OK shows a card is present. A failed reply containing "718" marks
            // the card missing; a null reply (no answer) reports the command failed.
            if (result != null && result.contains("OK")) {
                vlc!!.setHasSDCardState(true);
                if (context != null) {
                    Toast.makeText(activity, getString(R.string.message_command_succeed), Toast.LENGTH_SHORT).show()
                }
            } else {
                if (context != null) {
                    if(result != null && result.contains("718")){
                        vlc!!.setHasSDCardState(false);
                        Toast.makeText(context, getString(R.string.label_sd_error), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(context, getString(R.string.message_command_failed), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            recordStatus()
            super.onPostExecute(result)
        }
    }
}
