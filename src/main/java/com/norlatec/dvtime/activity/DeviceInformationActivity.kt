/*
 * Shows information about the connected camera. On setup it asks for fine location permission and,
 * once that is granted, shows the phone's current Wi‑Fi name; it also requests the camera's menu
 * settings to fill in the firmware, date, data and radar versions. Each camera command writes its
 * URL into the shared Net singleton's baseUrl just before calling service.get(), so those two
 * steps must stay together and in that order. The menu and find requests show loading first and
 * hide it in onComplate. A click on the Wi‑Fi row checks whether the camera's Wi‑Fi is on, then
 * opens NetConfigActivity or the phone's Wi‑Fi settings.
 */
package com.norlatec.dvtime.activity

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Toast

import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.databinding.ActivityDeviceInformationBinding
import com.norlatec.dvtime.dv.CameraCommand
import com.norlatec.dvtime.listener.IPermissionsListener
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.net.NetHelper
import com.norlatec.dvtime.utils.AppUtils
import com.norlatec.dvtime.utils.NetUtils
import com.norlatec.dvtime.view.TitleView
import com.twy.network.business.Net
import com.twy.network.interfaces.OnRecvDataListener

class DeviceInformationActivity : BaseActivity() {

    /**
     * Set in getContentView; every other method dereferences it with !!, so they rely on
     * getContentView having run first.
     */
    var binding: ActivityDeviceInformationBinding? = null

    override fun getContentView(): View {
        binding = initView(R.layout.activity_device_information)
        return binding!!.root
    }

    override fun initHeader(title: TitleView) {
        title.showTitleView(R.mipmap.nav_icon_back, null, getString(R.string.device_info), null, null, object : OnTitleClickListener{
            override fun onLeftClick() {
                finish()
            }

            override fun onRightClick() {

            }

        }, true)
    }

    override fun initData() {
        // Reading the Wi‑Fi SSID on Android needs location permission, so the name is only filled
        // in from permissionsOnSuccess; if permission is refused, nothing here sets the label.
        startRequestPermission(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), object : IPermissionsListener{
            override fun permissionsOnSuccess() {
                binding!!.tvWifiName.text = getString(R.string.cur_wifi) + NetUtils.getWiFiName()
            }
        })
        commandGetMenuSettingsValuesUrl()
    }

    override fun initListener() {
        binding!!.let {
            it.tvFindDevice.setOnClickListener {
                commandFindCameraUrl()
            }

            it.llUpdataWifi.setOnClickListener {
                NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener{
                    override fun success(isSuccess: Boolean) {
                        if (isSuccess){
                            // 设备wifi已开启，可以设置设备wifi名称和密码
                            startActivity(Intent(this@DeviceInformationActivity, NetConfigActivity::class.java))
                        }else{
                            // 关闭了设备wifi，先开启
                            AppUtils.startWiFiActivity(this@DeviceInformationActivity)
                        }
                    }

                })
            }
        }
    }

    private fun commandGetMenuSettingsValuesUrl(){
        Net.getInstance().baseUrl = CameraCommand.commandGetMenuSettingsValuesUrl().toString()
        showLoading(true)
        startRequestNetData(service.get(), object : OnRecvDataListener<String>(){
            override fun onRecvData(data: String?) {
                // The reply holds one key=value setting per line; only the first line starting
                // with Camera.Menu.FWversion is used, and the loop breaks after it.
                val info = data!!.split("\n")
                for (i in info.indices){
                    val infoValue = info[i]
                    if (infoValue.startsWith("Camera.Menu.FWversion")){
                        // The value is comma-separated and needs at least six fields: for
                        // Camera.Menu.FWversion=a,b,c,d,e,f, b is shown as firmware version, c as
                        // update date, e as data version and f as radar version, while a and d are
                        // not shown.
                        val versions = infoValue.replace("Camera.Menu.FWversion=", "").split(",")
                        binding!!.let {
                            it.tvVersion.text = getString(R.string.firmware_version) + versions[1]
                            it.tvDate.text = getString(R.string.firmware_update_date) + versions[2]
                            it.tvData.text = getString(R.string.data_version) + versions[4]
                            it.tvRadar.text = getString(R.string.rader_version) + versions[5]
                        }
                        break
                    }
                }
            }
            override fun onComplate() {
                hideLoding()
            }
            override fun onError(e: Exception?) {

            }
        })


    }

    private fun wifiInfo(){
        Net.getInstance().baseUrl = CameraCommand.commandWifiInfoUrl().toString()
        startRequestNetData(service.get(), object : OnRecvDataListener<String>(){
            override fun onRecvData(result: String?) {
                if (result != null){
                    // The reply is split on the platform line separator with trailing empty lines
                    // dropped, then read as records of three lines, where line i+1 carries the
                    // status and line i+2 the property.
                    var info: Array<String> = result.split(System.getProperty("line.separator").toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    var i = 0
                    while (i + 2 < info.size) {
                        // 判断成功标志位
                        if (info[i + 1].contains("OK")) {
                            // 解析数据
                            val text: Array<String> = info[i + 2].split("=".toRegex(), 2).toTypedArray()
                            if (text.size != 2) {
                                i += 3
                                continue
                            }

                            // The key match ignores case; the first matching SSID is shown and the
                            // method returns, so later records are not read.
                            if (text[0].equals(CameraCommand.PROPERTY_SSID, ignoreCase = true)) {
                                binding!!.tvWifiName.text = getString(R.string.cur_wifi) + text[1]
                                return
                            }
                        }
                        i += 3
                    }
                } else {
                    // With a null reply, it falls back to the phone's own Wi‑Fi name, which again
                    // needs location permission.
                    startRequestPermission(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), object :
                        IPermissionsListener {
                        override fun permissionsOnSuccess() {
                            binding!!.tvWifiName.text = getString(R.string.cur_wifi) + NetUtils.getWiFiName()
                        }
                    })
                }
            }

            override fun onComplate() {
                hideLoding()
            }

            override fun onError(e: Exception?) {

            }
        })
    }

    private fun commandFindCameraUrl() {
        Net.getInstance().baseUrl = CameraCommand.commandFindCameraUrl().toString()
        showLoading(true)
        startRequestNetData(service.get(), object : OnRecvDataListener<String>(){
            override fun onRecvData(data: String?) {
                // The find command counts as successful only when the reply's second line is
                // exactly OK; getOrNull keeps a one-line reply from going out of range, and any
                // other reply shows nothing.
                data!!.split("\n".toRegex()).toTypedArray().let {
                    if (it.getOrNull(1) == "OK")
                        Toast.makeText(this@DeviceInformationActivity, getString(R.string.find_success), Toast.LENGTH_SHORT).show()
                }

            }

            override fun onComplate() {
                hideLoding()
            }

            override fun onError(e: Exception?) {

            }
        })

    }
}
