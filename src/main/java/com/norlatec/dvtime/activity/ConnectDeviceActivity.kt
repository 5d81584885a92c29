/*
 * Shows the phone's current network and guides the user onto the device's Wi-Fi, then checks for a
 * storage card before moving on. On each resume it asks for fine location permission and, once
 * granted, fills the Wi-Fi label from the state code that NetUtil returns. Tapping next asks
 * NetHelper whether Wi-Fi is on: if so it queries the camera's SD0 menu value over HTTP, and if
 * not it opens the Wi-Fi settings. An ERROR value shows a prompt dialog that is built on first
 * use, and any other value opens UpdateDataDeviceActivity with the same type extra. The binding is
 * created in getContentView, and the later non-null assertions assume it is already set.
 */
package com.norlatec.dvtime.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.base.PageManager
import com.norlatec.dvtime.databinding.ActivityConnectDeviceBinding
import com.norlatec.dvtime.databinding.DialogTishi1LayoutBinding
import com.norlatec.dvtime.dv.CameraCommand
import com.norlatec.dvtime.listener.IPermissionsListener
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.net.NetConfigMsg
import com.norlatec.dvtime.net.NetHelper
import com.norlatec.dvtime.utils.AppUtils
import com.norlatec.dvtime.utils.DialogUtil
import com.norlatec.dvtime.utils.NetUtil
import com.norlatec.dvtime.utils.NetUtils
import com.norlatec.dvtime.view.TitleView
import com.twy.network.business.Net
import com.twy.network.interfaces.OnRecvDataListener

class ConnectDeviceActivity : BaseActivity(), View.OnClickListener {

    var binding: ActivityConnectDeviceBinding? = null
    var dialogTishiLayoutBinding: DialogTishi1LayoutBinding? = null

    /**
     * Defaults to 1, is replaced in initData from the "type" extra and is passed on unchanged to
     * UpdateDataDeviceActivity.
     */
    var type = 1
    /**
     * Built on first need by initTishiDialog and then reused for later no-card results.
     */
    var tishiDialog: Dialog? = null

    override fun getContentView(): View {
        binding = initView(R.layout.activity_connect_device)
        return binding!!.root
    }

    override fun initHeader(title: TitleView) {
        title.showTitleView(
            R.mipmap.nav_icon_back,
            null,
            getString(R.string.connect_device_wifi),
            null,
            null,
            object : OnTitleClickListener {
                override fun onLeftClick() {
                    finish()
                }

                override fun onRightClick() {
                }

            },
            true
        )
    }

    override fun initData() {
        type = intent.getIntExtra("type", 1)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the label is refreshed when the user returns from the Wi-Fi
        // settings that onClick opens.
        startRequestPermission(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            object : IPermissionsListener {
                override fun permissionsOnSuccess() {
                    // 0: none, 1: Wi-Fi, 2..5: mobile generation
                    val network = NetUtil.getNetworkState(PageManager.getCurrentActivity())
                    // A code outside 0..5 matches no branch and leaves the label as it was. For
                    // example, code 1 shows cur_wifi followed by the SSID, and code 4 shows
                    // cur_net followed by "4G".
                    when (network) {
                        0 -> {
                            binding!!.tvWifiName.text = getString(R.string.no_net)
                        }
                        2 -> {
                            binding!!.tvWifiName.text = getString(R.string.cur_net) + "2G"
                        }
                        3 -> {
                            binding!!.tvWifiName.text = getString(R.string.cur_net) + "3G"
                        }
                        4 -> {
                            binding!!.tvWifiName.text = getString(R.string.cur_net) + "4G"
                        }
                        5 -> {
                            binding!!.tvWifiName.text = getString(R.string.cur_net) + "5G"
                        }
                        1 -> {
                            binding!!.tvWifiName.text =
                                getString(R.string.cur_wifi) + "${NetUtils.getWiFiName()}"
                        }
                    }
                }

            }
        )

    }

    override fun initListener() {
        binding!!.tvConnectDeviceWifi.setOnClickListener(this)
        binding!!.tvNext.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_connect_device_wifi -> {
                AppUtils.startWiFiActivity(this)
            }
            R.id.tv_next -> {
                // Only the Boolean passed to the callback matters here: true goes on to the card
                // check and false sends the user to the Wi-Fi settings.
                NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener {
                    override fun success(data: Boolean) {
                        if (data) {
                            checkHasSDCard()
                        } else {
                            AppUtils.startWiFiActivity(this@ConnectDeviceActivity)
                        }
                    }

                })
            }
        }
    }

    private fun checkHasSDCard() {
        showLoadingAtOnce(true)
        // Sets the base URL on the shared Net instance to the SD0 query command just before the
        // request is started.
        Net.getInstance().baseUrl = CameraCommand.commandGetCameraUrl("Camera.Menu.SD0").toString()
        Net.startRequestData(
            NetConfigMsg.service.get(),
            object : OnRecvDataListener<String>() {
                @RequiresApi(Build.VERSION_CODES.M)
                override fun onRecvData(result: String) {
                    // A reply without "OK" falls through with no dialog and no navigation, so the
                    // user sees only the loading indicator go away.
                    if (result.contains("OK")) {
                        result.split("\n").forEach { data ->
                            if (data.startsWith("Camera.Menu.SD0")) {
                                val sdValue = data.replace("Camera.Menu.SD0=", "")

                                // The match ignores case. For example, the line
                                // "Camera.Menu.SD0=ERROR" gives sdValue "ERROR", and so does
                                // "error", which shows the dialog.
                                if (sdValue.startsWith("ERROR", true)) { //无存储卡
                                    if (tishiDialog == null) {
                                        initTishiDialog()
                                    }
                                    tishiDialog!!.show()
                                } else { //有存储卡
                                    val intent =
                                        Intent(
                                            this@ConnectDeviceActivity,
                                            UpdateDataDeviceActivity::class.java
                                        )
                                    intent.putExtra("type", type)
                                    startActivity(intent)
                                }
                                // Because forEach is inline, this return leaves onRecvData itself.
                                // Only the first line that starts with the SD0 key is acted on, so
                                // a duplicate line cannot open a second screen.
                                return
                            }
                        }
                    }
                }

                // A failed request is only printed to the log, and no message is shown to the
                // user.
                override fun onError(e: Exception) {
                    e.printStackTrace()
                }

                override fun onComplate() {
                    // This pairs with showLoadingAtOnce(true) in checkHasSDCard.
                    hideLoding()
                }

            }
        )
    }

    private fun initTishiDialog() {
        // The sure button only dismisses the dialog, so the user stays on this screen to insert a
        // card and tap next again.
        dialogTishiLayoutBinding = initView(R.layout.dialog_tishi1_layout)
        tishiDialog = DialogUtil.getNewTiShiDialog(dialogTishiLayoutBinding)
        dialogTishiLayoutBinding!!.tvSure.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                tishiDialog!!.dismiss()
            }
        })
    }
}
