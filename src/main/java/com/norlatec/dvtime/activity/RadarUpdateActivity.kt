/*
 * Lets the user fetch a radar update file into a temporary folder and then move on to send it to a
 * device. Tapping start checks the network, waits for NetHelper.pathJson, reads radarUrl and
 * radarVersionCode from the cached "config" JSON and asks for storage permission. It then either
 * offers an existing local file through downTishiDialog or downloads on a new thread. The flags
 * isDowning and isDowningFailed are shared by the download callbacks, the cancel button and the
 * back key. While a download runs, cancel and back both ask to stop it; after a failure, cancel
 * turns into retry.
 */
package com.norlatec.dvtime.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.base.BaseApplication
import com.norlatec.dvtime.databinding.ActivityRadarUpdateBinding
import com.norlatec.dvtime.listener.IDownLoadListener
import com.norlatec.dvtime.listener.IPermissionsListener
import com.norlatec.dvtime.listener.NetOnLineListener
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.net.NetHelper
import com.norlatec.dvtime.utils.AppUtils
import com.norlatec.dvtime.utils.CacheUtils
import com.norlatec.dvtime.utils.DialogUtil
import com.norlatec.dvtime.utils.DownloadUtil
import com.norlatec.dvtime.utils.FileUtils
import com.norlatec.dvtime.utils.NetUtils
import com.norlatec.dvtime.utils.StringUtil
import com.norlatec.dvtime.view.TitleView

import java.io.File

import org.json.JSONException
import org.json.JSONObject

/**
 * 更新雷达页面
 */
class RadarUpdateActivity : BaseActivity(), View.OnClickListener {
    /**
     * Nothing is loaded up front; radarUrl and fileName are filled only when the start button is
     * tapped.
     */
    override fun initData() {
    }

    /**
     * True from the start of download() until success, failure or a confirmed cancel; onKeyUp
     * reads it to decide whether back needs confirmation.
     */
    private var isDowning = false
    /**
     * Set only by onDownloadFailed and cleared when a new download starts; it switches tv_cancel
     * from the stop prompt to the retry path.
     */
    private var isDowningFailed = false
    /**
     * Re-read from the cached config on each start tap; if that config is empty, the value from an
     * earlier tap is kept.
     */
    var radarUrl: String? = null
    /**
     * Built from brand and version, so a new radarVersionCode gives a new name and a stale file is
     * not mistaken for the current one.
     */
    var fileName: String? = null
    var binding: ActivityRadarUpdateBinding? = null

    /**
     * Must run before initListener and every other binding!! access, since binding starts as null.
     */
    override fun getContentView(): View {
        binding = super.initView(R.layout.activity_radar_update)
        return binding!!.root
    }

    override fun initHeader(title: TitleView) {
        // The left arrow finishes straight away without looking at isDowning, unlike the back key
        // handled in onKeyUp.
        title.showTitleView(R.mipmap.nav_icon_back, null, getString(R.string.update_rader), null, null, object : OnTitleClickListener {
            override fun onLeftClick() {
                finish()
            }

            override fun onRightClick() {
            }
        }, true)
    }

    override fun initListener() {
        binding!!.tvStart.setOnClickListener(this)
        binding!!.tvNext.setOnClickListener(this)
        binding!!.tvCancel.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Start flow: network check, then config, then permission, then either the local file
            // dialog or a fresh download.
            R.id.tv_start -> {
                showLoadingAtOnce(true)
                NetUtils.checkNetworkOnline(object : NetOnLineListener {
                    override fun onSuccess(online: Boolean) {
                        if (online) {
                            NetHelper.pathJson(object : NetHelper.IListener {
                                override fun onComplateListener() {
                                    hideLoding()
                                    // The config is read only after pathJson reports completion,
                                    // which the cache read relies on.
                                    val config = CacheUtils.getString("config")
                                    if (!TextUtils.isEmpty(config)) {
                                        try {
                                            val json = JSONObject(config!!)
                                            radarUrl = json.getString("radarUrl")
                                            val brand = CacheUtils.getString(BaseApplication.instance, "brand", StringUtil.getDefaultBrandStr())
                                            // For example, brand "abc" and radarVersionCode 12
                                            // give "radarabc12.bin".
                                            fileName = "radar${brand!!}${json.getString("radarVersionCode")}.bin"
                                        } catch (e: JSONException) {
                                            // A config without radarUrl or radarVersionCode has no
                                            // radar update, which is reported as unsupported below.
                                            radarUrl = null
                                        }
                                    }
                                    if (!TextUtils.isEmpty(radarUrl) && radarUrl!!.startsWith("http", true)) {
                                        startRequestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), object : IPermissionsListener {
                                            override fun permissionsOnSuccess() {
                                                val tmpDir = FileUtils.createTmpFile()
                                                val radarBinFile = File(tmpDir, fileName)
                                                // A file with this name is already in the temp
                                                // folder, so the dialog lets the user use it or
                                                // download it again instead of downloading right
                                                // away.
                                                if (radarBinFile.exists()) {
                                                    if (downTishiDialog == null) {
                                                        getDownTiShiDialog()
                                                    }
                                                    downTishiDialog!!.show()
                                                } else {
                                                    // 没找到本地文件则去下载
                                                    binding!!.pb.visibility = View.VISIBLE
                                                    // The controls switch to the downloading state: next
                                                    // is off, and cancel is on and asks to stop the
                                                    // download.
                                                    binding!!.tvPbMsg.visibility = View.VISIBLE
                                                    binding!!.llUpdate.visibility = View.VISIBLE
                                                    binding!!.tvPbMsg.setText(R.string.radar_downloading);
                                                    binding!!.tvNext.isEnabled = false
                                                    binding!!.tvCancel.isEnabled = true
                                                    binding!!.tvCancel.setText(R.string.label_cancel);
                                                    binding!!.llStart.visibility = View.GONE
                                                    binding!!.tvStart.visibility = View.GONE
                                                    // The download runs on a new thread so the network
                                                    // transfer does not block the click handler.
                                                    Thread { download(radarBinFile) }.start()
                                                }
                                            }
                                        })
                                    } else {
                                        Toast.makeText(this@RadarUpdateActivity, getString(R.string.not_support_radar_upgrade), Toast.LENGTH_SHORT).show()
                                    }
                                }
                            })
                        } else {
                            // When offline, the loading shown at the start of this flow is hidden
                            // here, because pathJson never runs on this branch.
                            hideLoding()
                            AppUtils.startWiFiActivity(this@RadarUpdateActivity)
                            Toast.makeText(this@RadarUpdateActivity, getString(R.string.cur_net_not_canuser), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
            // check_WiFi_sw_en picks the next screen; both screens get type 3, and the false
            // branch also opens the Wi-Fi settings first.
            R.id.tv_next -> {
                NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener {
                    override fun success(value: Boolean) {
                        if (value) {
                            val intent = Intent(this@RadarUpdateActivity, UpdateDataDeviceActivity::class.java)
                            intent.putExtra("type", 3)
                            startActivity(intent)
                        } else {
                            AppUtils.startWiFiActivity(this@RadarUpdateActivity)
                            val intent = Intent(this@RadarUpdateActivity, HotSpotModeActivity::class.java)
                            intent.putExtra("type", 3)
                            startActivity(intent)
                        }
                    }

                })
            }
            // The same button stops a running download or, once a download has failed, retries it.
            R.id.tv_cancel -> {
                if (isDowningFailed) {
                    NetUtils.checkNetworkOnline(object : NetOnLineListener {
                        override fun onSuccess(online: Boolean) {
                            if (online) {
                                // Puts back the normal icon that onDownloadFailed replaced with
                                // the failure icon, before the retry dialog is offered.
                                binding!!.iv.setImageResource(R.mipmap.icon_upgrade_data)
                                if (downTishiDialog == null) {
                                    getDownTiShiDialog()
                                }
                                downTishiDialog!!.show()
                            } else {
                                AppUtils.startWiFiActivity(this@RadarUpdateActivity)
                                Toast.makeText(this@RadarUpdateActivity, getString(R.string.cur_net_not_canuser), Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                } else {
                    // The dialog is created lazily once and reused by both this button and the
                    // back key.
                    if (tishiDialog == null) {
                        getTishiDialog()
                    }
                    tishiDialog!!.show()
                }
            }
        }
    }

    private var tishiDialog: Dialog? = null
    /**
     * Confirming stops DownloadUtil and puts the controls back to their state before start; cancel
     * is disabled until the next download.
     */
    private fun getTishiDialog() {
        tishiDialog = DialogUtil.getTiShiDialog(this, getString(R.string.sure_cancel_downloading_file),
                View.OnClickListener {
                    // 取消下载
                    DownloadUtil.get().cancelDownLoad()
                    binding!!.pb.visibility = View.GONE
                    binding!!.tvPbMsg.visibility = View.GONE
                    binding!!.llUpdate.visibility = View.GONE
                    binding!!.tvNext.isEnabled = true
                    binding!!.tvCancel.isEnabled = false
                    binding!!.tvCancel.setText(R.string.label_cancel);
                    binding!!.llStart.visibility = View.VISIBLE
                    binding!!.tvStart.visibility = View.VISIBLE
                    isDowning = false
                }, null)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is held only while isDowning is true and shows the stop prompt; in every other case
        // the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDowning) {
                if (tishiDialog == null) {
                    getTishiDialog()
                }
                tishiDialog!!.show()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Shared by the local-file case of the start flow and the retry path of tv_cancel; created on
     * first use.
     */
    var downTishiDialog: Dialog? = null
    fun getDownTiShiDialog() {
        downTishiDialog = DialogUtil.getDownTiShiDialog(this, object : IDownLoadListener {
            // Uses the file already on disk and goes to the device screen; unlike tv_next, this
            // path does not open the Wi-Fi settings first.
            override fun update() {
                NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener {
                    override fun success(value: Boolean) {
                        if (value) {
                            val intent = Intent(this@RadarUpdateActivity, UpdateDataDeviceActivity::class.java)
                            intent.putExtra("type", 3)
                            startActivity(intent)
                        } else {
                            val intent = Intent(this@RadarUpdateActivity, HotSpotModeActivity::class.java)
                            intent.putExtra("type", 3)
                            startActivity(intent)
                        }
                    }

                })
            }

            // Retry and re-download path; it rebuilds the path from the current fileName, so it
            // depends on a start tap having set that name.
            override fun download() {
                val tmpDir = FileUtils.createTmpFile()
                val radarBinFile = File(tmpDir, fileName)

                binding!!.pb.visibility = View.VISIBLE
                binding!!.tvPbMsg.visibility = View.VISIBLE
                binding!!.tvPbMsg.setText(R.string.radar_downloading);
                binding!!.llUpdate.visibility = View.VISIBLE
                binding!!.tvNext.isEnabled = false
                binding!!.tvCancel.isEnabled = true
                binding!!.tvCancel.setText(R.string.label_cancel);
                binding!!.llStart.visibility = View.GONE
                binding!!.tvStart.visibility = View.GONE

                // An old or partial file is removed so the new download does not meet a file left
                // over from before.
                if (radarBinFile.exists()) {
                    radarBinFile.delete()
                }
                Thread { download(radarBinFile) }.start()
            }

            // Dismissing the dialog keeps the current screen state.
            override fun cancel() {
            }
        }, R.string.local_radar_new_version)
    }

    /**
     * Flags are set before the request so that back and cancel already see a running download
     * while the listener is still pending.
     */
    fun download(radarFile: File) {
        isDowning = true
        isDowningFailed = false
        DownloadUtil.get().download(radarUrl, radarFile.absolutePath, "", object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File?) {
                // On success the message turns to the next-step hint and only next stays usable.
                binding!!.tvPbMsg.setText(getString(R.string.next3))
                binding!!.tvNext.isEnabled = true
                binding!!.tvCancel.isEnabled = false
                isDowning = false
                controller.postDataSizeListener()
            }

            override fun onDownloading(progress: Int) {
                // The value goes straight to the progress bar with no scaling.
                binding!!.pb.progress = progress
            }

            override fun onDownloadFailed(e: Exception?) {
                // Clearing isDowning lets back leave normally, and setting isDowningFailed turns
                // tv_cancel into retry.
                isDowning = false
                isDowningFailed = true
                binding!!.iv.setImageResource(R.mipmap.icon_download_data_fail)
                binding!!.tvPbMsg.setText(R.string.download_failed)
                binding!!.tvCancel.isEnabled = true
                // Cancel is enabled again and relabelled as retry; tapping it now goes through the
                // network check and the download dialog.
                binding!!.tvCancel.setText(R.string.retry1)
            }

        })
    }
}
