/*
 * Downloads a firmware file to a temp directory and then hands the user off to a screen that sends
 * it to the device. A start tap checks connectivity, runs NetHelper.pathJson, reads the cached
 * config for the download URL and version code, requests storage permissions, and then either
 * offers the existing local file through a dialog or starts a download on a new thread. The
 * download callbacks move the progress bar and set isDowning and isDowningFailed, and those flags
 * decide what the cancel button and the back key do. The next button and the dialog's update
 * action check WiFi and open UpdateDataDeviceActivity or HotSpotModeActivity, both with type 1.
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
import com.norlatec.dvtime.databinding.ActivityFirmwareUpdateBinding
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
import org.json.JSONObject

class FirmwareUpdateActivity : BaseActivity(), View.OnClickListener {

    /**
     * Null until getContentView runs; every other member dereferences it with !!, so they all rely
     * on that call having happened first.
     */
    var binding: ActivityFirmwareUpdateBinding? = null

    /**
     * Both are set only when a start tap finds a non-empty cached config, and they keep their
     * values across later taps; the download paths build their target File from fileName and fetch
     * from romUrl.
     */
    var fileName: String? = null
    var romUrl: String? = null

    override fun getContentView(): View {
        binding = initView(R.layout.activity_firmware_update)
        return binding!!.root
    }

    override fun initHeader(title: TitleView) {
        // Only the left back icon does anything: it finishes the activity, and the right click
        // handler is empty.
        title.showTitleView(
            R.mipmap.nav_icon_back, null, getString(R.string.user_ota_update),
            null, null,
            object : OnTitleClickListener {
                override fun onRightClick() {
                }

                override fun onLeftClick() {
                    finish()
                }
            }, true
        )
    }

    override fun initListener() {
        // All three buttons share this activity's onClick, which dispatches on the view id.
        binding!!.tvStart.setOnClickListener(this)
        binding!!.tvNext.setOnClickListener(this)
        binding!!.tvCancel.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        // Assumes a non-null view; a null v would throw here.
        when (v!!.id) {
            R.id.tv_start -> {
                // The loader is hidden either when pathJson reports completion or in the offline
                // branch, so both paths end it.
                showLoadingAtOnce(true)
                NetUtils.checkNetworkOnline(object : NetOnLineListener {
                    override fun onSuccess(isonLine: Boolean) {
                        if (isonLine) {
                            NetHelper.pathJson(object : NetHelper.IListener {
                                override fun onComplateListener() {
                                    hideLoding()
                                    // The config is read from CacheUtils only after pathJson
                                    // signals completion, not from any value passed to the
                                    // callback.
                                    val config = CacheUtils.getString("config")
                                    if (!TextUtils.isEmpty(config)) {
                                        val configJson = JSONObject(config!!)
                                        // JSONObject.getString throws if the key is missing, so a
                                        // config without romUrl or dvrRomVersionCode ends this
                                        // handler with an exception.
                                        romUrl = configJson.getString("romUrl")
                                        val defaultBrand = StringUtil.getDefaultBrandStr()
                                        val brand = CacheUtils.getString(
                                            BaseApplication.instance,
                                            "brand",
                                            defaultBrand
                                        )
                                        // For example, a brand of "abc" and a dvrRomVersionCode of
                                        // "12" give "romabc12.bin"; the same name is later used to
                                        // look for an existing local copy.
                                        fileName = "rom" + brand!! + configJson.getString("dvrRomVersionCode") + ".bin"
                                    }
                                    // With no config fetched now or on an earlier tap there is no
                                    // file to name: the server could not be reached.
                                    if (fileName == null) {
                                        Toast.makeText(this@FirmwareUpdateActivity, getString(R.string.cur_net_not_canuser), Toast.LENGTH_SHORT).show()
                                        return
                                    }
                                    startRequestPermission(arrayOf(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ), object : IPermissionsListener {
                                        override fun permissionsOnSuccess() {
                                            // The value from createTmpFile is used as the parent
                                            // directory of the firmware file.
                                            val tmpDir = FileUtils.createTmpFile()
                                            val firmwareFile = File(tmpDir, fileName)
                                            // A file with this versioned name already on disk is
                                            // offered through the dialog instead of being
                                            // downloaded again.
                                            if (firmwareFile.exists()) { //存在文件
                                                if (downTishiDialog == null) {
                                                    getDownTiShiDialog()
                                                }
                                                downTishiDialog!!.show()
                                            } else {
                                                //设置显示状态
                                                binding!!.pb.visibility = View.VISIBLE
                                                binding!!.tvPbMsg.visibility = View.VISIBLE
                                                binding!!.llUpdate.visibility = View.VISIBLE
                                                binding!!.tvPbMsg.setText(R.string.firmware_downloading)
                                                //next不能使用
                                                binding!!.tvNext.isEnabled = false
                                                //cancel 可以使用
                                                binding!!.tvCancel.isEnabled = true
                                                binding!!.tvCancel.setText(R.string.label_cancel)
                                                binding!!.llStart.visibility = View.GONE
                                                binding!!.tvStart.visibility = View.GONE
                                                //去下载
                                                Thread(Runnable { download(firmwareFile) }).start()
                                            }
                                        }
                                    })
                                }
                            })
                        } else {
                            hideLoding()
                            AppUtils.startWiFiActivity(this@FirmwareUpdateActivity)
                            Toast.makeText(
                                this@FirmwareUpdateActivity,
                                getString(R.string.cur_net_not_canuser), Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })
            }
            R.id.tv_next -> {
                //设置传输类型为firmware
                NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener {
                    override fun success(isWifiConnect: Boolean) {
                        if (isWifiConnect) {
                            val intent = Intent(this@FirmwareUpdateActivity, UpdateDataDeviceActivity::class.java)
                            intent.putExtra("type", 1)
                            startActivity(intent)
                        } else {
                            // When offline, this opens the WiFi settings and also starts
                            // HotSpotModeActivity straight away.
                            AppUtils.startWiFiActivity(this@FirmwareUpdateActivity)

                            val intent = Intent(this@FirmwareUpdateActivity, HotSpotModeActivity::class.java)
                            intent.putExtra("type", 1)
                            startActivity(intent)
                        }
                    }
                })
            }
            // The cancel button also serves as retry: onDownloadFailed relabels it and sets
            // isDowningFailed, which sends the tap down this branch.
            R.id.tv_cancel -> if (isDowningFailed) {
                NetUtils.checkNetworkOnline(object : NetOnLineListener {
                    override fun onSuccess(isonLine: Boolean) {
                        if (isonLine) {
                            //设置显示状态
                            binding!!.iv.setImageResource(R.mipmap.icon_upgrade_firmware)
                            if (downTishiDialog == null) {
                                getDownTiShiDialog()
                            }
                            downTishiDialog!!.show()
                        } else {
                            AppUtils.startWiFiActivity(this@FirmwareUpdateActivity)
                            Toast.makeText(
                                this@FirmwareUpdateActivity, getString(R.string.cur_net_not_canuser), Toast
                                    .LENGTH_SHORT
                            ).show()
                        }
                    }
                })
            } else {
                //取消下载
                if (tishiDialog == null) {
                    // Built lazily on first use and then reused by both the cancel button and the
                    // back key.
                    getTishiDialog()
                }
                tishiDialog!!.show()
            }
        }
    }

    /**
     * Set only by the download callbacks; it chooses between retry and cancel-confirmation when
     * cancel is tapped.
     */
    private var isDowningFailed: Boolean = false
    private var tishiDialog: Dialog? = null
    private var downTishiDialog: Dialog? = null
    /**
     * True from the start of download until success, failure or a confirmed cancel; onKeyUp uses
     * it to intercept back.
     */
    private var isDowning = false

    /**
     * Confirming cancels the running download and restores the layout to its pre-download state,
     * so start can be tapped again and next becomes usable.
     */
    private fun getTishiDialog() {
        tishiDialog = DialogUtil.getTiShiDialog(this, getString(R.string.sure_cancel_downloading_file), View.OnClickListener {
            //取消下载
            DownloadUtil.get().cancelDownLoad()

            //设置显示状态
            binding!!.pb.visibility = View.GONE
            binding!!.tvPbMsg.visibility = View.GONE
            binding!!.llUpdate.visibility = View.GONE
            binding!!.tvNext.isEnabled = true
            binding!!.tvCancel.isEnabled = false
            binding!!.tvCancel.setText(R.string.label_cancel)
            binding!!.llStart.visibility = View.VISIBLE
            binding!!.tvStart.visibility = View.VISIBLE
            isDowning = false
        }, null)
    }

    /**
     * During a download, back shows the cancel confirmation and returns true so the key is
     * consumed and the activity stays open; otherwise the default handling applies.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isDowning) {
            if (tishiDialog == null) {
                getTishiDialog()
            }
            tishiDialog!!.show()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * The dialog has two actions: update skips downloading and moves on to the transfer screen,
     * while download deletes any existing file and fetches it again; its cancel action does
     * nothing.
     */
    fun getDownTiShiDialog() {
        downTishiDialog = DialogUtil.getDownTiShiDialog(this, object : IDownLoadListener {
            override fun update() {
                NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener {
                    override fun success(isWifiConnect: Boolean) {
                        if (isWifiConnect) {
                            val intent = Intent(this@FirmwareUpdateActivity, UpdateDataDeviceActivity::class.java)
                            intent.putExtra("type", 1)
                            startActivity(intent)
                        } else {
                            val intent = Intent(this@FirmwareUpdateActivity, HotSpotModeActivity::class.java)
                            intent.putExtra("type", 1)
                            startActivity(intent)
                        }
                    }
                })
            }

            override fun download() {
                // Rebuilds the same path as the start handler, so it depends on fileName having
                // been set by an earlier start tap.
                val tmpDir = FileUtils.createTmpFile()
                val firmwareFile = File(tmpDir, fileName)
                //设置显示状态
                binding!!.pb.visibility = View.VISIBLE
                binding!!.tvPbMsg.visibility = View.VISIBLE
                binding!!.tvPbMsg.setText(R.string.firmware_downloading)
                binding!!.llUpdate.visibility = View.VISIBLE
                binding!!.tvNext.isEnabled = false
                binding!!.tvCancel.isEnabled = true
                binding!!.tvCancel.setText(R.string.label_cancel)
                binding!!.llStart.visibility = View.GONE
                binding!!.tvStart.visibility = View.GONE
                // An existing file is deleted first so the new download does not land on top of
                // the old copy.
                if (firmwareFile.exists()) {
                    firmwareFile.delete() //先删除
                }
                Thread(Runnable { download(firmwareFile) }).start()
            }

            override fun cancel() {
            }
        }, R.string.local_new_version)
    }

    fun download(file: File?) {
        // The flags are set before the request begins, so the back key and cancel button behave as
        // if a download is running from this point on.
        isDowning = true
        isDowningFailed = false
        DownloadUtil.get()
            .download(romUrl, file!!.absolutePath, "", object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(file: File?) {
                    // On success the message switches to the next-step prompt and cancel is turned
                    // off, which leaves next as the only way forward.
                    binding!!.tvPbMsg.text = getString(R.string.next2)
                    binding!!.tvNext.isEnabled = true
                    binding!!.tvCancel.isEnabled = false
                    isDowning = false

                    // After the UI update, postDataSizeListener is called on the controller.
                    controller.postDataSizeListener()
                }

                override fun onDownloading(progress: Int) {
                    // The progress value is passed unchanged to the progress bar.
                    binding!!.pb.progress = progress
                }

                override fun onDownloadFailed(e: Exception?) {
                    // Clearing isDowning returns the back key to its normal behavior, and setting
                    // isDowningFailed turns the next cancel tap into the retry path.
                    isDowning = false
                    isDowningFailed = true
                    binding!!.iv.setImageResource(R.mipmap.icon_download_data_fail)
                    binding!!.tvPbMsg.setText(R.string.download_failed)
                    binding!!.tvCancel.isEnabled = true
                    binding!!.tvCancel.setText(R.string.retry1)
                }
            })
    }

}
