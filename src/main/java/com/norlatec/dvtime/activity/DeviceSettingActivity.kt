/*
 * Presents the camera's menu settings and lets the user change them over HTTP. On start an
 * AsyncTask downloads cammenu.xml from the camera's address and parses each menu into a list of
 * DataBean pairs, each holding a label and an id. When parsing ends, GetMenuSettings reads the
 * camera's current values and marks the matching entries. Tapping a row sets type and loads that
 * row's list into one shared OptionsPickerView; its select listener stores the index and calls the
 * matching setter, which sends a command and relabels the row only if a response line reads OK.
 * The seek bar sends exposure names through getSbName, and the sync row sends a time command.
 */
package com.norlatec.dvtime.activity

import android.os.AsyncTask
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.databinding.ActivityDeviceSettingBinding
import com.norlatec.dvtime.dv.CameraCommand
import com.norlatec.dvtime.entity.DataBean
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.view.TitleView
import com.twy.network.business.Net
import com.twy.network.interfaces.OnRecvDataListener
import com.twy.timepickerviewlib.pickerview.OptionsPickerView
import org.w3c.dom.Node
import java.net.MalformedURLException
import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory

/**
 * 设备设置
 */
class DeviceSettingActivity : BaseActivity(), View.OnClickListener {
    /**
     * View binding created in getContentView; every handler and network callback dereferences it
     * with !!, so it must be set before any of them runs.
     */
    var binding: ActivityDeviceSettingBinding? = null
    /**
     * One picker shared by all six list settings. It is created in initListener, so onClick and
     * onKeyUp, which use it with !!, depend on initListener having run first.
     */
    var pickerView: OptionsPickerView<DataBean>? = null
    /**
     * Tells which setting the picker is showing: 0 video resolution, 1 looping video, 2 motion
     * detection, 3 G-sensor, 4 volume, 5 flicker. onClick sets it before show(), and the select
     * listener reads it to choose the setter.
     */
    var type = 0
    /**
     * Index last chosen in the picker. Each setter reads it to take the id to send and the name to
     * show, so the select listener assigns it before calling any setter.
     */
    var select_index = 0
    /**
     * Per-setting current positions. GetMenuSettings fills them from the camera's reported values,
     * a picker choice overwrites them before the camera answers, and onClick passes them to
     * setSelectOptions so the wheel opens on that entry.
     */
    var video_res_index1 = 0
    var loop_recording_index1 = 0
    var mtds_index1 = 0
    var g_gsensor_index1 = 0
    var volume_index1 = 0
    var frequency_index1 = 0
    /**
     * Kept from the last onProgressChanged so onStopTrackingTouch can tell whether the final
     * change came from a drag; the progress assignment in GetMenuSettings leaves it false.
     */
    private var fromUser: Boolean? = null
    private var progress: Int? = null
    /**
     * Parser factory held for the activity's life; onPostExecute makes a new DocumentBuilder from
     * it for each parse.
     */
    val factory = DocumentBuilderFactory.newInstance()
    /**
     * The lists hold entries in the order the items appear in the menu XML, and each DataBean
     * pairs the text shown to the user with the id sent to the camera. They start empty and are
     * only appended to, so a picker opened before parsing finishes shows nothing.
     */
    var list_video_res1: MutableList<DataBean> = mutableListOf()
    var list_loop_recording1: MutableList<DataBean> = mutableListOf()
    var list_mtds1: MutableList<DataBean> = mutableListOf()
    var list_g_sensor1: MutableList<DataBean> = mutableListOf()
    var list_frequency1: MutableList<DataBean> = mutableListOf()
    var list_volume1: MutableList<DataBean> = mutableListOf()
    /**
     * Inflates through the base class's initView and keeps the binding so the other methods can
     * reach the views.
     */
    override fun getContentView(): View {
            binding = initView(R.layout.activity_device_setting)
            return binding!!.root
        }

    /**
     * Title bar with a back icon and the settings title; the listener below decides what the two
     * buttons do.
     */
    override fun initHeader(title: TitleView) {
        title.showTitleView(
            R.mipmap.nav_icon_back,
            null,
            getString(R.string.recorder_settings),
            null,
            null,
            object : OnTitleClickListener {
                // The back arrow closes the activity. The right button does nothing.
                override fun onLeftClick() {
                    finish()
                }

                override fun onRightClick() {

                }
            },
            true
        )
    }

    /**
     * Starts the load chain: the menu XML download, whose onPostExecute then runs the
     * current-settings query. GetMenuSettings on its own would find the lists empty and mark no
     * row.
     */
    override fun initData() {
        GetCameraMenu_Property().execute()
    }

    override fun initListener() {
        // Created here with the activity as its context; every later use of pickerView depends on
        // this line having run.
        pickerView = OptionsPickerView(this)
        binding!!.llVideoRes.setOnClickListener(this)
        binding!!.llLoopingVideo.setOnClickListener(this)
        binding!!.llMtd.setOnClickListener(this)
        binding!!.llGSensor.setOnClickListener(this)
        binding!!.llVolume.setOnClickListener(this)
        binding!!.llFlicker.setOnClickListener(this)
        binding!!.tvTongbu.setOnClickListener(this)
        pickerView!!.setCancelable(true)
        // Only the first wheel index is used, and type, set when the picker was opened, routes it.
        // Example: tapping the volume row sets type 4; picking the third entry gives options1 = 2,
        // so volume_index1 becomes 2 and setVolume sends list_volume1[2].value. The index is
        // stored before any reply, so the wheel reopens on the chosen entry whatever the camera
        // answers.
        pickerView!!.setOnoptionsSelectListener { options1, options2, options3 ->
            select_index = options1
            when (type) {
                0 -> {
                    video_res_index1 = select_index
                    commandSetmovieresolution()
                }
                1 -> {
                    loop_recording_index1 = select_index
                    setLoopRecording()
                }
                2 -> {
                    mtds_index1 = select_index
                    setMtds()
                }
                3 -> {
                    g_gsensor_index1 = select_index
                    setGSensor()
                }
                4 -> {
                    volume_index1 = select_index
                    setVolume()
                }
                5 -> {
                    frequency_index1 = select_index
                    setFlicker()
                }
                else -> {
                }
            }
        }

        // Exposure goes out once per drag, when the thumb is released, not on each progress step.
        binding!!.sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Called both for user drags and for the progress assignment in GetMenuSettings;
            // byUser tells them apart, and only the latest call's values are kept.
            override fun onProgressChanged(seekBar: SeekBar?, value: Int, byUser: Boolean) {
                fromUser = byUser
                progress = value
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // On release, sends the exposure name for the last recorded position.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Sends only if the last change was user-driven and a position was recorded.
                // Resetting fromUser means a later touch that ends without moving the thumb sends
                // nothing. Example: release at position 7 gives getSbName(7) = "EVP033", so
                // setExposure("EVP033") runs.
                if (fromUser != null && fromUser == true && progress != null) {
                    fromUser = false
                    setExposure(getSbName(progress!!))
                }
            }
        })
    }

    /**
     * Each list row sets type, loads its own list and current index into the shared picker, then
     * shows it. setPicker runs on every tap because the one picker serves all six lists.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ll_video_res -> {
                type = 0
                pickerView!!.setPicker(list_video_res1)
                pickerView!!.setCyclic(false)
                // Opens the wheel on the entry last known to be active. This is 0 if the camera's
                // value matched nothing.
                pickerView!!.setSelectOptions(video_res_index1)
                pickerView!!.show()
            }
            R.id.ll_looping_video -> {
                type = 1
                pickerView!!.setPicker(list_loop_recording1)
                pickerView!!.setCyclic(false)
                pickerView!!.setSelectOptions(loop_recording_index1)
                pickerView!!.show()
            }
            R.id.ll_mtd -> {
                type = 2
                pickerView!!.setPicker(list_mtds1)
                pickerView!!.setCyclic(false)
                pickerView!!.setSelectOptions(mtds_index1)
                pickerView!!.show()
            }
            R.id.ll_g_sensor -> {
                type = 3
                pickerView!!.setPicker(list_g_sensor1)
                pickerView!!.setCyclic(false)
                pickerView!!.setSelectOptions(g_gsensor_index1)
                pickerView!!.show()
            }
            R.id.ll_volume -> {
                type = 4
                pickerView!!.setPicker(list_volume1)
                pickerView!!.setCyclic(false)
                pickerView!!.setSelectOptions(volume_index1)
                pickerView!!.show()
            }
            R.id.ll_flicker -> {
                type = 5
                pickerView!!.setPicker(list_frequency1)
                pickerView!!.setCyclic(false)
                pickerView!!.setSelectOptions(frequency_index1)
                pickerView!!.show()
            }
            // The sync row sends a time command straight away, without the picker.
            R.id.tv_tongbu -> {
                setCommandTime()
            }
            else -> {
            }
        }
    }

    /**
     * Back first closes an open picker and consumes the key.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only when no picker is showing is the key passed on to the default handling.
            if (pickerView!!.isShowing) {
                pickerView!!.dismiss()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Reads the camera's current values and reflects them in the row labels, the stored indices
     * and the seek bar. The reply is plain text with one key=value per line. Each list key is
     * matched against the ids parsed from the menu XML, so this must run after the lists are
     * filled, which is why GetCameraMenu_Property.onPostExecute calls it.
     */
    private fun GetMenuSettings() {
        // The command URL is placed in the shared Net base URL, then the request is started with
        // service.get().
        Net.getInstance().baseUrl = CameraCommand.commandGetMenuSettingsValuesUrl().toString()
        showLoading(true)
        startRequestNetData(
            service.get(),
            object : OnRecvDataListener<String?>() {
                override fun onRecvData(data: String?) {
                    // Each line is checked against the known key prefixes in turn; lines with none
                    // of them are ignored.
                    val datas = data!!.split("\n")
                    for (string in datas) {
                        when {
                            // The value is everything after the key and the equals sign. The first
                            // entry whose id starts with it wins, and the loop stops there.
                            // Example: with ids 1080P30 and 720P30, a reported 720P30 picks index
                            // 1 and the label shows "1280x720 30P". If no entry matches, the label
                            // and index keep their old values.
                            string.startsWith("Camera.Menu.VideoRes") -> {
                                val value = string.replace("Camera.Menu.VideoRes=", "")
                                for (j in list_video_res1.indices) {
                                    val dataBean = list_video_res1[j]
                                    val optionValue = dataBean.value
                                    if (optionValue.startsWith(value)) {
                                        binding!!.tvVideoRes.text = list_video_res1[j].name
                                        video_res_index1 = j
                                        break
                                    }
                                }
                            }
                            // Same matching rule for looping video, against list_loop_recording1.
                            string.startsWith("Camera.Menu.LoopingVideo") -> {
                                val value = string.replace("Camera.Menu.LoopingVideo=", "")
                                for (j in list_loop_recording1.indices) {
                                    val dataBean = list_loop_recording1[j]
                                    val optionValue = dataBean.value
                                    if (optionValue.startsWith(value)) {
                                        binding!!.tvLoopingVideo.text = list_loop_recording1[j].name
                                        loop_recording_index1 = j
                                        break
                                    }
                                }
                            }
                            // Same matching rule for motion detection, against list_mtds1.
                            string.startsWith("Camera.Menu.MTD") -> {
                                val value = string.replace("Camera.Menu.MTD=", "")
                                for (j in list_mtds1.indices) {
                                    val dataBean = list_mtds1[j]
                                    val optionValue = dataBean.value
                                    if (optionValue.startsWith(value)) {
                                        binding!!.tvMtd.text = list_mtds1[j].name
                                        mtds_index1 = j
                                        break
                                    }
                                }
                            }
                            // Same matching rule for the G-sensor, against list_g_sensor1.
                            string.startsWith("Camera.Menu.GSensor") -> {
                                val value = string.replace("Camera.Menu.GSensor=", "")
                                for (j in list_g_sensor1.indices) {
                                    val dataBean = list_g_sensor1[j]
                                    val optionValue = dataBean.value
                                    if (optionValue.startsWith(value)) {
                                        binding!!.tvGSensor.text = list_g_sensor1[j].name
                                        g_gsensor_index1 = j
                                        break
                                    }
                                }
                            }
                            // Same matching rule for volume, against list_volume1.
                            string.startsWith("Camera.Menu.Volume") -> {
                                val value = string.replace("Camera.Menu.Volume=", "")
                                for (j in list_volume1.indices) {
                                    val dataBean = list_volume1[j]
                                    val optionValue = dataBean.value
                                    if (optionValue.startsWith(value)) {
                                        binding!!.tvVolume.text = list_volume1[j].name
                                        volume_index1 = j
                                        break
                                    }
                                }
                            }
                            // Same matching rule for flicker, against list_frequency1.
                            string.startsWith("Camera.Menu.Flicker") -> {
                                val value = string.replace("Camera.Menu.Flicker=", "")
                                for (j in list_frequency1.indices) {
                                    val dataBean = list_frequency1[j]
                                    val optionValue = dataBean.value
                                    if (optionValue.startsWith(value)) {
                                        binding!!.tvFlicker.text = list_frequency1[j].name
                                        frequency_index1 = j
                                        break
                                    }
                                }
                            }
                            // Exposure is not a list: its name goes through getSbValue to a bar
                            // position, then through getEvValue to the shown number. Example:
                            // "EVN033" gives position 5 and the text "-0.33"; an unknown name
                            // gives 0 and "-2.0".
                            string.startsWith("Camera.Menu.EV") -> {
                                val value = string.replace("Camera.Menu.EV=", "")
                                val progress = getSbValue(value)
                                // This assignment calls onProgressChanged with byUser false, so it
                                // does not lead to setExposure.
                                binding!!.sb.progress = progress
                                binding!!.tvEv.text = getEvValue(progress)
                            }
                        }
                    }
                }

                override fun onComplate() {
                    hideLoding()
                }

                // Errors are ignored here; labels, indices and the bar keep whatever they showed.
                override fun onError(e: Exception?) {}
            }
        )
    }

    // 读取记录仪菜单 XML，填充各选项列表，然后获取当前设置
    private inner class GetCameraMenu_Property : AsyncTask<URL?, Int?, String>() {
        /**
         * Address of the menu XML, built from the camera IP in onPreExecute and read by
         * doInBackground.
         */
        internal var menuUrl: String? = null
        /**
         * Runs on the main thread before doInBackground, so menuUrl is set by the time the
         * background step reads it.
         */
        override fun onPreExecute() {
            menuUrl = "http://${CameraCommand.getCameraIp()}/cdv/cammenu.xml"
            super.onPreExecute()
        }

        /**
         * Runs off the main thread and only fetches the raw XML text; the view and list work waits
         * for onPostExecute.
         */
        override fun doInBackground(vararg urls: URL?): String? {
            var url: URL? = null
            try {
                url = URL(menuUrl)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
            // A malformed address leaves url null, so no request is sent and the result is null.
            return if(url != null)  CameraCommand.sendRequest(url) else  null
        }

        /**
         * Back on the main thread, where the lists can be filled and GetMenuSettings can touch the
         * views.
         */
        override fun onPostExecute(menuXml: String?) {
            super.onPostExecute(menuXml)
            // With no XML, parsing is skipped but GetMenuSettings still runs below with empty
            // lists, so only the exposure bar can update.
            if (menuXml != null) {
                try {
                    val documentBuilder = factory.newDocumentBuilder()
                    val document = documentBuilder.parse(
                        menuXml.byteInputStream()
                    )
                    val documentElement = document.documentElement
                    // Menus are read only when the root element is named camera, with case
                    // ignored; any other root leaves every list empty.
                    if (documentElement.nodeName.equals("camera", ignoreCase = true)) {
                        val childNodes = documentElement.childNodes
                        val length = childNodes.length
                        for (i in 0 until length) {
                            // Only element children named menu count; text nodes and other
                            // elements between them are skipped.
                            childNodes.item(i)?.let {item ->
                                if (item.nodeType == Node.ELEMENT_NODE && item.nodeName.equals("menu", ignoreCase = true)) {
                                    val menuTitle = item.attributes.getNamedItem("title")
                                    val menuItems = item.childNodes
                                    // Each menu's title picks the list it fills. Titles are
                                    // compared exactly, case included, with the spellings written
                                    // here, and a menu with any other title is not used.
                                    when (menuTitle.nodeValue) {
                                        "VIDEO RESOLUTION" -> {
                                            val itemCount = menuItems.length
                                            for (j in 0 until itemCount) {
                                                val option = menuItems.item(j)
                                                if (option.nodeType == Node.ELEMENT_NODE && ("item" == option.nodeName)) {
                                                    // Known ids get a fixed resolution label, and any
                                                    // other id falls back to the item's first child
                                                    // text. The id itself is what gets stored as the
                                                    // value sent back to the camera.
                                                    val label = when (option.attributes.getNamedItem("id").nodeValue) {
                                                        "1080P30HDR" -> "1920x1080 HDR"
                                                        "1080P30" -> "1920x1080 30P"
                                                        "1296P30" -> "2304x1296 30P"
                                                        "720P30" -> "1280x720 30P"
                                                        "720P60" -> "1280x720 60P"
                                                        else -> option.firstChild.nodeValue
                                                    }
                                                    // Entries are appended, so list positions follow the
                                                    // item order in the XML, which is what the picker
                                                    // indices and the *_index1 fields refer to.
                                                    list_video_res1.add(
                                                        DataBean(label, option.attributes.getNamedItem("id").nodeValue)
                                                    )
                                                }
                                            }
                                        }
                                        "LOOPING VIDEO" -> {
                                            val itemCount = menuItems.length
                                            for (j in 0 until itemCount) {
                                                val option = menuItems.item(j)
                                                if (option.nodeType == Node.ELEMENT_NODE && ("item" == option.nodeName)) {
                                                    // Minute ids map to localized strings; any other id
                                                    // uses the item text.
                                                    val label = when (option.attributes.getNamedItem("id").nodeValue) {
                                                        "1MIN" -> getString(R.string.one_min)
                                                        "2MIN" -> getString(R.string.two_min)
                                                        "3MIN" -> getString(R.string.three_min)
                                                        "5MIN" -> getString(R.string.five_min)
                                                        else -> option.firstChild.nodeValue
                                                    }
                                                    list_loop_recording1.add(
                                                        DataBean(label, option.attributes.getNamedItem("id").nodeValue)
                                                    )
                                                }
                                            }
                                        }
                                        "MOTION DECETION" -> {
                                            val itemCount = menuItems.length
                                            for (j in 0 until itemCount) {
                                                val option = menuItems.item(j)
                                                if (option.nodeType == Node.ELEMENT_NODE && ("item" == option.nodeName)) {
                                                    // HIGH, MIDDLE, LOW and OFF map to localized
                                                    // strings; the id, not the label, is what setMtds
                                                    // sends.
                                                    val label = when (option.attributes.getNamedItem("id").nodeValue) {
                                                        "HIGH" -> getString(R.string.height)
                                                        "MIDDLE" -> getString(R.string.middle)
                                                        "LOW" -> getString(R.string.low)
                                                        "OFF" -> getString(R.string.close)
                                                        else -> option.firstChild.nodeValue
                                                    }
                                                    list_mtds1.add(
                                                        DataBean(label, option.attributes.getNamedItem("id").nodeValue)
                                                    )
                                                }
                                            }
                                        }
                                        "GSENSOR" -> {
                                            val itemCount = menuItems.length
                                            for (j in 0 until itemCount) {
                                                val option = menuItems.item(j)
                                                if (option.nodeType == Node.ELEMENT_NODE && ("item" == option.nodeName)) {
                                                    // LEVEL0 shows as high, LEVEL2 as middle and LEVEL4
                                                    // as low, and OFF as the close string; any other id
                                                    // uses the item text.
                                                    val label = when (option.attributes.getNamedItem("id").nodeValue) {
                                                        "OFF" -> getString(R.string.close)
                                                        "LEVEL0" -> getString(R.string.height)
                                                        "LEVEL2" -> getString(R.string.middle)
                                                        "LEVEL4" -> getString(R.string.low)
                                                        else -> option.firstChild.nodeValue
                                                    }
                                                    list_g_sensor1.add(
                                                        DataBean(label, option.attributes.getNamedItem("id").nodeValue)
                                                    )
                                                }
                                            }
                                        }
                                        "FLICKER" -> {
                                            val itemCount = menuItems.length
                                            for (j in 0 until itemCount) {
                                                val option = menuItems.item(j)
                                                if (option.nodeType == Node.ELEMENT_NODE && ("item" == option.nodeName)) {
                                                    // Flicker items have no mapping: the item text is
                                                    // the label and the id is the value.
                                                    val firstChild = option.firstChild
                                                    val idNode = option.attributes.getNamedItem("id")
                                                    list_frequency1.add(
                                                        DataBean(
                                                            firstChild.nodeValue,
                                                            idNode.nodeValue
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                        "VOLUME" -> {
                                            val itemCount = menuItems.length
                                            for (j in 0 until itemCount) {
                                                val option = menuItems.item(j)
                                                if (option.nodeType == Node.ELEMENT_NODE && ("item" == option.nodeName)) {
                                                    // VOLUME1 to VOLUME5 show as the digits 1 to 5 and
                                                    // OFF as the localized close string.
                                                    val label = when (option.attributes.getNamedItem("id").nodeValue) {
                                                        "OFF" -> getString(R.string.close)
                                                        "VOLUME1" -> "1"
                                                        "VOLUME2" -> "2"
                                                        "VOLUME3" -> "3"
                                                        "VOLUME4" -> "4"
                                                        "VOLUME5" -> "5"
                                                        else -> option.firstChild.nodeValue
                                                    }
                                                    list_volume1.add(
                                                        DataBean(label, option.attributes.getNamedItem("id").nodeValue)
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception, for example from a menu without a title attribute or an item
                    // without an id, ends parsing. Entries added before it stay in the lists.
                    e.printStackTrace()
                }
            }
            // Runs whether or not parsing worked, so the current-settings query always follows the
            // download.
            GetMenuSettings()
        }
    }

    /**
     * Sends the chosen resolution id through its own URL builder, with 0 as the first argument;
     * the other settings use commandSetCameraUrl with a key name instead.
     */
    private fun commandSetmovieresolution() {
        Net.getInstance().baseUrl = CameraCommand
            .commandSetmovieresolutionUrl(
                0,
                list_video_res1[select_index].value
            )
            .toString()
        showLoading(true)
        startRequestNetData(
            service.get(),
            object : OnRecvDataListener<String?>() {
                // The label changes only if a response line equals OK after trimming. Any other
                // reply, or an error, keeps the old text even though video_res_index1 already
                // holds the new choice.
                override fun onRecvData(data: String?) {
                    val datas = data!!.split("\n")
                    for (line in datas) {
                        if ("OK" == line.trim()) {
                            binding!!.tvVideoRes.text =
                                list_video_res1[select_index].name
                        }
                    }
                }

                override fun onComplate() {
                    hideLoding()
                }

                override fun onError(e: Exception?) {}
            }
        )
    }

    /**
     * Same request shape as setMtds and the others, with the key LoopingVideo and the chosen
     * entry's id as the value.
     */
    private fun setLoopRecording() {
        Net.getInstance().baseUrl = CameraCommand
            .commandSetCameraUrl(
                "LoopingVideo",
                list_loop_recording1[select_index].value
            )
            .toString()
        showLoading(true)
        startRequestNetData(
            service.get(),
            object : OnRecvDataListener<String?>() {
                // On an OK line the label shows the chosen entry's name, read from select_index
                // when the reply arrives.
                override fun onRecvData(data: String?) {
                    val datas = data!!.split("\n")
                    for (line in datas) {
                        if ("OK" == line.trim()) {
                            binding!!.tvLoopingVideo.text =
                                list_loop_recording1[select_index].name
                        }
                    }
                }

                override fun onComplate() {
                    hideLoding()
                }

                override fun onError(e: Exception?) {}
            }
        )
    }

    /**
     * Sends key MTD with the id of the chosen motion-detection entry.
     */
    private fun setMtds() {
        Net.getInstance().baseUrl = CameraCommand
            .commandSetCameraUrl(
                "MTD",
                list_mtds1[select_index].value
            )
            .toString()
        showLoading(true)
        startRequestNetData(
            service.get(),
            object : OnRecvDataListener<String?>() {
                override fun onRecvData(data: String?) {
                    val datas = data!!.split("\n")
                    for (line in datas) {
                        if ("OK" == line.trim()) {
                            binding!!.tvMtd.text = list_mtds1[select_index].name
                        }
                    }
                }

                override fun onComplate() {
                    hideLoding()
                }

                override fun onError(e: Exception?) {}
            }
        )
    }

    /**
     * Sends key GSensor; the value is a stored id such as LEVEL2, not the localized label the user
     * saw.
     */
    private fun setGSensor() {
        Net.getInstance().baseUrl = CameraCommand
            .commandSetCameraUrl(
                "GSensor",
                list_g_sensor1[select_index].value
            )
            .toString()
        showLoading(true)
        startRequestNetData(
            service.get(),
            object : OnRecvDataListener<String?>() {
                override fun onRecvData(data: String?) {
                    val datas = data!!.split("\n")
                    for (line in datas) {
                        if ("OK" == line.trim()) {
                            binding!!.tvGSensor.text =
                                list_g_sensor1[select_index].name
                        }
                    }
                }

                override fun onComplate() {
                    hideLoding()
                }

                override fun onError(e: Exception?) {}
            }
        )
    }

    /**
     * Sends key Volume with an id such as VOLUME3; the label shown on success is the digit mapped
     * during parsing.
     */
    private fun setVolume() {
        Net.getInstance().baseUrl = CameraCommand
            .commandSetCameraUrl(
                "Volume",
                list_volume1[select_index].value
            )
            .toString()
        showLoading(true)
        startRequestNetData(
            service.get(),
            object : OnRecvDataListener<String?>() {
                override fun onRecvData(data: String?) {
                    val datas = data!!.split("\n")
                    for (line in datas) {
                        if ("OK" == line.trim()) {
                            binding!!.tvVolume.text = list_volume1[select_index].name
                        }
                    }
                }

                override fun onComplate() {
                    hideLoding()
                }

                override fun onError(e: Exception?) {}
            }
        )
    }

    /**
     * Sends key Flicker with the chosen id; the label on success is the item text from the XML.
     */
    private fun setFlicker() {
        Net.getInstance().baseUrl = CameraCommand
            .commandSetCameraUrl(
                "Flicker",
                list_frequency1[select_index].value
            )
            .toString()
        showLoading(true)
        startRequestNetData(
            service.get(),
            object : OnRecvDataListener<String?>() {
                override fun onRecvData(data: String?) {
                    val datas = data!!.split("\n")
                    for (line in datas) {
                        if ("OK" == line.trim()) {
                            binding!!.tvFlicker.text =
                                list_frequency1[select_index].name
                        }
                    }
                }

                override fun onComplate() {
                    hideLoding()
                }

                override fun onError(e: Exception?) {}
            }
        )
    }

    /**
     * The value is an exposure name from getSbName, not a bar position.
     */
    private fun setExposure(value: String) {
        Net.getInstance().baseUrl = CameraCommand
            .commandSetCameraUrl(
                "Exposure",
                value
            )
            .toString()
        showLoading(true)
        startRequestNetData(
            service.get(),
            object : OnRecvDataListener<String?>() {
                override fun onRecvData(data: String?) {
                    val datas = data!!.split("\n")
                    for (line in datas) {
                        if ("OK" == line.trim()) {
                            // The label is rebuilt from the name that was sent, not from the bar.
                            // Example: "EVP100" goes to position 9 and shows "+1.0".
                            binding!!.tvEv.text = getEvValue(getSbValue(value))
                        }
                    }
                }

                override fun onComplate() {
                    hideLoding()
                }

                override fun onError(e: Exception?) {}
            }
        )
    }

    /**
     * Sends a time command whose URL CameraCommand builds whole; success shows a short toast and
     * changes no view.
     */
    private fun setCommandTime() {
        Net.getInstance().baseUrl = CameraCommand
            .commandCameraTimeSettingsUrl().toString()
        showLoading(true)
        startRequestNetData(
            service.get(),
            object : OnRecvDataListener<String?>() {
                override fun onRecvData(data: String?) {
                    val datas = data!!.split("\n")
                    for (line in datas) {
                        if ("OK" == line.trim()) {
                            // One toast for each OK line in the reply.
                            Toast.makeText(
                                this@DeviceSettingActivity,
                                getString(R.string.message_command_succeed),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                override fun onComplate() {
                    hideLoding()
                }

                override fun onError(e: Exception?) {}
            }
        )
    }

    // 曝光值名称 -> 进度条位置
    private fun getSbValue(evName: String): Int {
        // Inverse of getSbName for positions 1 to 12. EVN200 and any unknown name both give 0,
        // which getSbName maps back to EVN200, so a round trip is stable for every name getSbName
        // produces.
        return when (evName) {
            "EVN167" -> 1
            "EVN133" -> 2
            "EVN100" -> 3
            "EVN067" -> 4
            "EVN033" -> 5
            "EV0" -> 6
            "EVP033" -> 7
            "EVP067" -> 8
            "EVP100" -> 9
            "EVP133" -> 10
            "EVP167" -> 11
            "EVP200" -> 12
            else -> 0
        }
    }

    // 进度条位置 -> 显示的曝光值
    private fun getEvValue(index: Int) = when (index) {
        // Shown text in one-third EV steps around position 6, in effect (p - 6) / 3 rounded.
        // Example: 4 gives -2/3, shown as "-0.67". Every position above 11, 12 included, shows
        // "+2.0".
        0 -> "-2.0"
        1 -> "-1.67"
        2 -> "-1.33"
        3 -> "-1.0"
        4 -> "-0.67"
        5 -> "-0.33"
        6 -> "0"
        7 -> "+0.33"
        8 -> "+0.67"
        9 -> "+1.0"
        10 -> "+1.33"
        11 -> "+1.67"
        else -> "+2.0"
    }

    // 进度条位置 -> 曝光值名称
    private fun getSbName(index: Int) = when (index) {
        // Positions 0 to 12 map to names in the same one-third steps; any position outside that
        // range falls back to the lowest, EVN200.
        0 -> "EVN200"
        1 -> "EVN167"
        2 -> "EVN133"
        3 -> "EVN100"
        4 -> "EVN067"
        5 -> "EVN033"
        6 -> "EV0"
        7 -> "EVP033"
        8 -> "EVP067"
        9 -> "EVP100"
        10 -> "EVP133"
        11 -> "EVP167"
        12 -> "EVP200"
        else -> "EVN200"
    }
}
