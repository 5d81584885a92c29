/*
 * Runs the user-space screen. It reads the cached "config" JSON, or fetches it through
 * NetHelper.pathJson when it is missing or too short, to pick a help page URL for the app language
 * and to show a red dot when the server's apkVersionCode is higher than the installed one. It also
 * totals the .bin files in the FileUtils.createTmpFile() directory and deletes them after a
 * storage permission grant and a confirm dialog. Row taps open about, device settings (after a
 * device Wi-Fi check), upgrade or help screens. The fields size, files and helpUrl are shared
 * between these steps.
 */
package com.norlatec.dvtime.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.norlatec.dvtime.R
import com.norlatec.dvtime.activity.AboutAsActivity
import com.norlatec.dvtime.activity.DeviceSettingActivity
import com.norlatec.dvtime.activity.DeviceUpgradActivity
import com.norlatec.dvtime.activity.SimpleWebviewActivity
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.base.BaseApplication
import com.norlatec.dvtime.base.BaseFragment
import com.norlatec.dvtime.databinding.DialogTishi2LayoutBinding
import com.norlatec.dvtime.databinding.FragmentMineBinding
import com.norlatec.dvtime.entity.Language
import com.norlatec.dvtime.listener.DataSizeChangeListener
import com.norlatec.dvtime.listener.IPermissionsListener
import com.norlatec.dvtime.listener.NetOnLineListener
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.net.NetHelper
import com.norlatec.dvtime.utils.AppUtils
import com.norlatec.dvtime.utils.CacheUtils
import com.norlatec.dvtime.utils.DialogUtil
import com.norlatec.dvtime.utils.FileUtils
import com.norlatec.dvtime.utils.NetUtils
import com.norlatec.dvtime.utils.StringUtil
import com.norlatec.dvtime.view.TitleView
import java.io.File
import java.io.FilenameFilter
import org.json.JSONObject

/**
 * Implements DataSizeChangeListener so that, once registered with controller in initListener, it
 * gets sizeChange calls that refresh the cache total.
 */
class MineFragment : BaseFragment(), View.OnClickListener, DataSizeChangeListener {

    var binding: FragmentMineBinding? = null
    var dialogTishiLayoutBinding: DialogTishi2LayoutBinding? = null
    var tishiDialog: Dialog? = null
    /**
     * Set once when the fragment object is built; every count and delete below lists this same
     * directory.
     */
    var directory = FileUtils.createTmpFile()
    /**
     * Byte total from the last count. ll_clear reads it to choose between the "no cache" toast and
     * the dialog, and the confirm button sets it back to 0.
     */
    var size: Long = 0
    var files: Array<File>? = null
    /**
     * Stays null until a config is parsed, and keeps its old value when the language matches none
     * of the five branches.
     */
    var helpUrl: String? = null

    override fun getContentView(): View {
        binding = initView(R.layout.fragment_mine)
        return binding!!.root
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {

        val config = CacheUtils.getString("config")
        // A null config, or one with fewer than five text lines, counts as unusable and starts a
        // fetch. A config stored as one line of JSON therefore always takes the network path.
        if (config == null || config.lines().size < 5) {
            NetUtils.checkNetworkOnline(object : NetOnLineListener {
                override fun onSuccess(isOnline: Boolean) {
                    if (isOnline) {
                        NetHelper.pathJson(object : NetHelper.IListener {
                            // Reads the cache again, expecting pathJson to have stored a fresh
                            // config. A parse failure or a missing key is caught and only logged,
                            // so helpUrl and the red dot keep whatever was set before the failing
                            // call.
                            override fun onComplateListener() {
                                val config = CacheUtils.getString("config")
                                try {
                                    val obj = JSONObject(config)
                                    when (BaseApplication.language) {
                                        (Language.CHT) -> helpUrl = obj.getString("helpUrl_CHT")
                                        (Language.CHS) -> helpUrl = obj.getString("helpUrl_CHS")
                                        (Language.EN) -> helpUrl = obj.getString("helpUrl_EN")
                                        (Language.VI) -> helpUrl = obj.getString("helpUrl_VI")
                                        (Language.RU) -> helpUrl = obj.getString("helpUrl_RU")
                                    }
                                    // Example: server 12 against installed 11 shows the dot; 11
                                    // against 11 hides it.
                                    val serverVersionCode: Int = obj.getInt("apkVersionCode")
                                    val versionCode: Int = AppUtils.getVersionCode()
                                    if (serverVersionCode > versionCode) {
                                        binding!!.vRedPoint.visibility = View.VISIBLE
                                    } else {
                                        binding!!.vRedPoint.visibility = View.GONE
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })
                    }
                }
            })
        } else {
            try {
                val obj = JSONObject(config)
                val serverVersionCode: Int = obj.getInt("apkVersionCode")
                val versionCode: Int = AppUtils.getVersionCode()
                // Here apkVersionCode is read before the help URL, so a config without it leaves
                // helpUrl unset. The fetch path above reads the help URL first.
                when (BaseApplication.language) {
                    (Language.CHT) -> helpUrl = obj.getString("helpUrl_CHT")
                    (Language.CHS) -> helpUrl = obj.getString("helpUrl_CHS")
                    (Language.EN) -> helpUrl = obj.getString("helpUrl_EN")
                    (Language.VI) -> helpUrl = obj.getString("helpUrl_VI")
                    (Language.RU) -> helpUrl = obj.getString("helpUrl_RU")
                }
                if (serverVersionCode > versionCode) {
                    binding!!.vRedPoint.visibility = View.VISIBLE
                } else {
                    binding!!.vRedPoint.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Example: two .bin files of 1024 and 2048 bytes give size 3072, which is formatted by
        // size2Str. listFiles returns null when the directory does not exist or cannot be read.
        files = directory.listFiles(BinFileFilter())
        size = 0
        // Both a null result and an empty one show "0KB" and leave size at 0.
        if (files?.isEmpty() == true || files == null) {
            binding!!.tvSize.text = "0KB"
        } else {
            for (file in files!!) {
                size += file.length()
            }
            binding!!.tvSize.text = StringUtil.size2Str(size)
        }
    }

    /**
     * Repeats the count from initData so the label follows changes reported by controller.
     */
    override fun sizeChange() {
        // Like initData, this total counts only the .bin files, the ones clearing deletes.
        files = directory.listFiles(BinFileFilter())
        size = 0
        if (files?.isEmpty() == true || files == null) {
            binding!!.tvSize.text = "0KB"
        } else {
            for (file in files!!) {
                size += file.length()
            }
            binding!!.tvSize.text = StringUtil.size2Str(size)
        }
    }

    /**
     * Unregistering stops controller from calling sizeChange, which uses binding, after this
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        controller.unRegistDataSizeListener(this)
        tishiDialog = null
    }

    inner class BinFileFilter : FilenameFilter {
        /**
         * Matching is by case-sensitive suffix, so a name ending in ".BIN" is not counted or
         * deleted. A null name throws.
         */
        override fun accept(dir: File?, name: String?): Boolean {
            return name!!.endsWith(".bin")
        }
    }

    /**
     * Called at most once, from the permission callback; after that the same dialog is shown
     * again.
     */
    private fun initTishiDialog() {
        dialogTishiLayoutBinding =
            initView(R.layout.dialog_tishi2_layout)
        tishiDialog = DialogUtil.getNewTiShiDialog(dialogTishiLayoutBinding)
        dialogTishiLayoutBinding!!.tvContent.setText(R.string.clear_cache_warning)

        dialogTishiLayoutBinding!!.tvSure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The directory is listed again at confirm time, so .bin files added since the
                // last count are deleted too. The boolean that delete returns is not checked.
                if (size > 0) {
                    files = directory.listFiles(BinFileFilter())
                    for (file in files!!) {
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                }
                // The toast reports the size from the last count, not the bytes actually removed.
                Toast.makeText(
                    activity,
                    getString(R.string.clear_cache) + StringUtil.size2Str(size),
                    Toast.LENGTH_SHORT
                ).show()
                // After this, ll_clear shows the "no cache" toast until sizeChange or initData
                // counts again.
                size = 0
                binding!!.tvSize.text = "0KB"
                tishiDialog!!.dismiss()
            }
        })
        dialogTishiLayoutBinding!!.tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tishiDialog!!.dismiss()
            }
        })
    }

    /**
     * Shows only the center title. Both click callbacks do nothing.
     */
    override fun initHeader(title: TitleView) {
        title.showTitleView(null, null, getString(R.string.user_space), null, null, object :
            OnTitleClickListener {
            override fun onLeftClick() {
            }

            override fun onRightClick() {
            }
        }, true)
    }

    /**
     * The listener registration here is paired with the unregister in onDestroy.
     */
    override fun initListener() {
        binding!!.llAboutUs.setOnClickListener(this)
        binding!!.llDeviceSetting.setOnClickListener(this)
        binding!!.llHelper.setOnClickListener(this)
        binding!!.llDeviceUpgrad.setOnClickListener(this)
        binding!!.llClear.setOnClickListener(this)
        controller.registDataSizeListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ll_about_us -> {
                startActivity(Intent(activity, AboutAsActivity::class.java))
            }
            R.id.ll_device_setting -> {
                // A true dv_wifi leads to the brand check; false opens the system Wi-Fi screen
                // through AppUtils.
                NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener {
                    override fun success(dv_wifi: Boolean) {
                        if (dv_wifi) {
                            val brand = CacheUtils.getString("brand")
                            // Brands containing "nodv" get a toast instead of the settings screen;
                            // a brand not cached yet counts as supported.
                            if (brand != null && brand.contains("nodv")) {
                                Toast.makeText(
                                    activity,
                                    getString(R.string.not_support_recording),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                startActivity(
                                    Intent(
                                        activity,
                                        DeviceSettingActivity::class.java
                                    )
                                )
                            }
                        } else {
                            AppUtils.startWiFiActivity(activity)
                        }
                    }
                })

            }
            R.id.ll_device_upgrad -> {
                startActivity(Intent(activity, DeviceUpgradActivity::class.java))
            }
            R.id.ll_helper -> {
                // A helpUrl already parsed in initData opens at once. Otherwise the config is
                // fetched when online, and the page opens only after a successful parse.
                if (!TextUtils.isEmpty(helpUrl)) {
                    val intent = Intent(activity, SimpleWebviewActivity::class.java)
                    intent.putExtra("url", helpUrl)
                    intent.putExtra("title", getString(R.string.user_help))
                    startActivity(intent)
                } else {
                    NetUtils.checkNetworkOnline(object : NetOnLineListener {
                        override fun onSuccess(isOnline: Boolean) {
                            if (isOnline) {
                                showLoading(true)
                                NetHelper.pathJson(object : NetHelper.IListener {
                                    override fun onComplateListener() {
                                        // The loading indicator is hidden before parsing, so it
                                        // clears even when parsing throws. In that case no screen
                                        // opens.
                                        hideLoding()
                                        val config = CacheUtils.getString("config")
                                        try {
                                            val obj = JSONObject(config)
                                            when (BaseApplication.language) {
                                                (Language.CHT) -> helpUrl =
                                                    obj.getString("helpUrl_CHT")
                                                (Language.CHS) -> helpUrl =
                                                    obj.getString("helpUrl_CHS")
                                                (Language.EN) -> helpUrl =
                                                    obj.getString("helpUrl_EN")
                                                (Language.VI) -> helpUrl =
                                                    obj.getString("helpUrl_VI")
                                                (Language.RU) -> helpUrl =
                                                    obj.getString("helpUrl_RU")
                                            }
                                            val intent =
                                                Intent(activity, SimpleWebviewActivity::class.java)
                                            intent.putExtra("url", helpUrl)
                                            intent.putExtra("title", getString(R.string.user_help))
                                            startActivity(intent)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                })
                            } else {
                                // When offline, the web view gets a title but no "url" extra.
                                val intent = Intent(activity, SimpleWebviewActivity::class.java)
                                intent.putExtra("title", getString(R.string.user_help))
                                startActivity(intent)
                            }
                        }
                    })

                }

            }
            R.id.ll_clear -> {
                // Decides from the size of the last count, not from a new listing.
                if (size <= 0) {
                    Toast.makeText(activity, getString(R.string.no_cache), Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // The cast throws ClassCastException if the host activity is not a
                    // BaseActivity.
                    var baseActivity = activity as BaseActivity
                    baseActivity.startRequestPermission(
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), object : IPermissionsListener {
                            override fun permissionsOnSuccess() {
                                // The dialog is built only on the first grant; later grants reuse
                                // it.
                                if (tishiDialog == null) {
                                    initTishiDialog()
                                }
                                tishiDialog!!.show()
                            }
                        }
                    )

                }
            }
        }
    }
}
