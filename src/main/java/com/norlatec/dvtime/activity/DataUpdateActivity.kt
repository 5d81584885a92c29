/*
 * Runs a data-file download screen: tapping start checks that the network is online, refreshes a
 * JSON config through NetHelper, takes the download URL and a file name from the cached "config",
 * asks for storage permissions, then either offers a dialog for a file already on disk or
 * downloads it on a new thread. The isDowning and isDowningFailed flags decide what the cancel
 * button and the back key do: confirm a cancel, or retry after a failure. Download callbacks drive
 * the progress bar and buttons. After success, the next button sends type 2 to
 * UpdateDataDeviceActivity or HotSpotModeActivity, depending on a Wi-Fi check.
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
import com.norlatec.dvtime.databinding.ActivityDataUpdateBinding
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

class DataUpdateActivity : BaseActivity(), View.OnClickListener {
    /**
     * Built as "data" + brand + dataRomVersionCode + ".bin", so brand "B" and version "3" give
     * "dataB3.bin". It is never cleared, so a later tap that finds no cached config reuses the
     * last name.
     */
    var fileName: String? = null
    /**
     * Taken from the config's "dataUrl" key and passed unchanged to DownloadUtil in download().
     */
    var dataUrl: String? = null
    /**
     * True from the start of download() until success, failure or a confirmed cancel; while true
     * the back key asks before leaving.
     */
    private var isDowning: Boolean = false
    /**
     * Set only by a failed download and cleared when a new one starts; while true, tv_cancel acts
     * as a retry button.
     */
    private var isDowningFailed: Boolean = false
    /**
     * Both dialogs are built on first use and then reused on later shows.
     */
    private var tishiDialog: Dialog? = null
    private var downTishiDialog: Dialog? = null
    var binding: ActivityDataUpdateBinding? = null
    /**
     * Every later view access goes through binding!!, so it relies on this inflation having run
     * first.
     */
    override fun getContentView(): View {
        binding = initView(R.layout.activity_data_update)
        return binding!!.root
    }

    /**
     * The back icon finishes the screen; the right-hand action does nothing.
     */
    override fun initHeader(title: TitleView) {
        title.showTitleView(R.mipmap.nav_icon_back,null,getString(R.string.user_data_update),null,null,object: OnTitleClickListener{
            override fun onLeftClick() {
                finish()
            }

            override fun onRightClick() {

            }

        },true)
    }

    /**
     * All three buttons are handled by the single onClick below, switched on view id.
     */
    override fun initListener() {
        binding!!.tvStart.setOnClickListener(this)
        binding!!.tvNext.setOnClickListener(this)
        binding!!.tvCancel.setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_start -> {
                // The loading indicator is hidden either in the config callback or in the offline
                // branch.
                showLoadingAtOnce(true)
                NetUtils.checkNetworkOnline(object : NetOnLineListener {
                    override fun onSuccess(online: Boolean) {
                        if (online) {
                            // The completion callback carries no data; the result is read back
                            // from CacheUtils under "config" instead.
                            NetHelper.pathJson(object : NetHelper.IListener {
                                override fun onComplateListener() {
                                    hideLoding()
                                    var configJson = CacheUtils.getString("config")
                                    if (!TextUtils.isEmpty(configJson)) {
                                        // JSONObject.getString throws when a key is absent, so the
                                        // config must hold both "dataUrl" and
                                        // "dataRomVersionCode".
                                        val jsonObject = JSONObject(configJson!!)
                                        dataUrl = jsonObject.getString("dataUrl")
                                        fileName =
                                            "data" + CacheUtils.getString(
                                                BaseApplication.instance,
                                                "brand",
                                                StringUtil.getDefaultBrandStr()
                                            )!! + jsonObject.getString("dataRomVersionCode") + ".bin"
                                    }
                                    // With no config fetched now or on an earlier tap there is no
                                    // file to name: the server could not be reached.
                                    if (fileName == null) {
                                        Toast.makeText(this@DataUpdateActivity, getString(R.string.cur_net_not_canuser), Toast.LENGTH_SHORT).show()
                                        return
                                    }

                                    // Storage permissions are requested before the temp directory
                                    // is touched; only the granted case continues.
                                    startRequestPermission(
                                        arrayOf(
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        ), object : IPermissionsListener {
                                            override fun permissionsOnSuccess() {
                                                val fileDir = FileUtils.createTmpFile()
                                                val file = File(fileDir, fileName!!)

                                                // A file of the same name already exists, so the
                                                // user chooses between updating the device with it
                                                // and downloading again.
                                                if (file.exists()) {
                                                    if (downTishiDialog == null) {
                                                        getDownTiShiDialog()
                                                    }
                                                    downTishiDialog!!.show()
                                                } else {
                                                    // Switches to progress mode: next stays disabled
                                                    // until success, cancel is enabled, and the start
                                                    // controls are hidden.
                                                    binding!!.pb.visibility = View.VISIBLE
                                                    binding!!.tvPbMsg.visibility = View.VISIBLE
                                                    binding!!.llUpdate.visibility = View.VISIBLE
                                                    binding!!.tvPbMsg.setText(R.string.data_downloading)
                                                    binding!!.tvNext.isEnabled = false
                                                    binding!!.tvCancel.isEnabled = true
                                                    binding!!.tvCancel.setText(R.string.label_cancel)
                                                    binding!!.llStart.visibility = View.GONE
                                                    binding!!.tvStart.visibility = View.GONE
                                                    // The download is started on a new thread.
                                                    Thread { download(file) }.start()
                                                }
                                            }
                                        })

                                }

                            })
                        } else {
                            // Offline: the spinner is dropped, Wi-Fi settings are opened, and a
                            // toast explains why.
                            hideLoding()
                            AppUtils.startWiFiActivity(this@DataUpdateActivity)
                            Toast.makeText(this@DataUpdateActivity, getString(R.string.cur_net_not_canuser), Toast.LENGTH_SHORT).show()
                        }

                    }

                })
            }
            R.id.tv_cancel -> {
                // After a failure this button reads "retry". If online, it restores the normal
                // icon and shows the download dialog, whose download() deletes the old file and
                // starts over.
                if (isDowningFailed) {
                    NetUtils.checkNetworkOnline(object : NetOnLineListener {
                        override fun onSuccess(online: Boolean) {
                            if (online) {
                                binding!!.iv.setImageResource(R.mipmap.icon_upgrade_data)
                                if (downTishiDialog == null) {
                                    getDownTiShiDialog()
                                }
                                downTishiDialog!!.show()

                            } else {
                                AppUtils.startWiFiActivity(this@DataUpdateActivity)
                                Toast.makeText(this@DataUpdateActivity, getString(R.string.cur_net_not_canuser), Toast.LENGTH_SHORT).show()
                            }

                        }

                    })
                } else {
                    // During a normal download, a tap asks the user to confirm the cancel first.
                    if (tishiDialog == null) getTishiDialog()
                    tishiDialog!!.show()
                }
            }
            R.id.tv_next -> {
                // The Wi-Fi check picks the next screen. When it returns false, Wi-Fi settings are
                // opened as well as hotspot mode.
                NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener {
                    override fun success(bol: Boolean) {
                        if (bol) {
                            var intent = Intent(this@DataUpdateActivity, UpdateDataDeviceActivity::class.java)
                            intent.putExtra("type", 2)
                            startActivity(intent)
                        } else {
                            AppUtils.startWiFiActivity(this@DataUpdateActivity)
                            var intent = Intent(this@DataUpdateActivity, HotSpotModeActivity::class.java)
                            intent.putExtra("type", 2)
                            startActivity(intent)
                        }
                    }

                })
            }
        }

    }

    /**
     * The confirm action cancels through DownloadUtil, restores the initial layout (start shown,
     * next enabled, cancel disabled) and clears isDowning, so the back key works normally again.
     */
    private fun getTishiDialog() {
        tishiDialog = DialogUtil.getTiShiDialog(this, getString(R.string.sure_cancel_downloading_file), View.OnClickListener {
            DownloadUtil.get().cancelDownLoad()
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
     * Back pressed during a download shows the cancel confirmation, and returning true consumes
     * the key; otherwise the default handling runs.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isDowning) {
            if (tishiDialog == null) getTishiDialog()
            tishiDialog!!.show()

            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * The dialog offers two actions: update the device with the present file, or download it
     * again.
     */
    fun getDownTiShiDialog() {
        downTishiDialog = DialogUtil.getDownTiShiDialog(this, object : IDownLoadListener {
            override fun update() {
                // Routes like tv_next, except that the false branch does not open Wi-Fi settings
                // first.
                NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener {
                    override fun success(bol: Boolean) {
                        if (bol) {
                            var intent = Intent(this@DataUpdateActivity, UpdateDataDeviceActivity::class.java)
                            intent.putExtra("type", 2)
                            startActivity(intent)
                        } else {
                            var intent = Intent(this@DataUpdateActivity, HotSpotModeActivity::class.java)
                            intent.putExtra("type", 2)
                            startActivity(intent)
                        }
                    }

                })
            }

            override fun download() {

                // The path is rebuilt from fileName the same way as in onClick, so it points at
                // the same file the existence check found.
                var dirFile = FileUtils.createTmpFile()
                var file = File(dirFile, fileName!!)
                binding!!.pb.visibility = View.VISIBLE
                binding!!.tvPbMsg.visibility = View.VISIBLE
                binding!!.tvPbMsg.setText(R.string.data_downloading)
                binding!!.llUpdate.visibility = View.VISIBLE
                binding!!.tvNext.isEnabled = false
                binding!!.tvCancel.isEnabled = true
                binding!!.tvCancel.setText(R.string.label_cancel)
                binding!!.llStart.visibility = View.GONE
                binding!!.tvStart.visibility = View.GONE

                // The existing file is deleted so the new download does not land on top of the old
                // copy.
                if (file.exists()) {
                    file.delete()
                }

                Thread {
                    this@DataUpdateActivity.download(file)
                }.start()

            }

            // Dismissing the dialog leaves the screen as it was.
            override fun cancel() {

            }

        }, R.string.local_data_new_version)
    }

    /**
     * Resets both flags before handing the URL and absolute path to DownloadUtil. A retry
     * therefore clears the failed state even before the request gets going.
     */
    fun download(file: File) {
        isDowning = true
        isDowningFailed = false
        DownloadUtil.get().download(dataUrl, file.absolutePath, "", object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File?) {
                // On success the message changes, next becomes the only enabled action, and cancel
                // is disabled.
                binding!!.tvPbMsg.setText(getString(R.string.next1))
                binding!!.tvNext.isEnabled = true
                binding!!.tvCancel.isEnabled = false
                isDowning = false
                controller.postDataSizeListener()
            }

            override fun onDownloading(progress: Int) {
                // Progress values are passed straight to the progress bar.
                binding!!.pb.setProgress(progress)
            }

            // On failure the failed icon is shown and cancel is relabelled "retry", so the next
            // tap on it goes down the retry branch in onClick.
            override fun onDownloadFailed(e: Exception?) {
                isDowning = false
                binding!!.iv.setImageResource(R.mipmap.icon_download_data_fail)
                isDowningFailed = true
                binding!!.tvPbMsg.setText(R.string.download_failed)
                binding!!.tvCancel.isEnabled = true
                binding!!.tvCancel.setText(R.string.retry1)
            }

        })
    }
}
