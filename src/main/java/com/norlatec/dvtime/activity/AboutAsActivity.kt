/*
 * Shows the about screen: the app version, a marker when a newer apk version is advertised, a link
 * to the usage protocol page, a hidden brand readout and an update check. Config JSON cached under
 * "config" is read in initData, and when it is absent or fails to parse, refreshConfig has
 * NetHelper.pathJson fetch it and then reads the cache again in the completion callback. Both
 * paths set protocolUrl for the current BaseApplication.language and show or hide ivNew by
 * comparing apkVersionCode with the installed version code. A tap on the protocol text uses
 * protocolUrl, or fetches config first while it is still empty. The binding is assigned in
 * getContentView and dereferenced with !! everywhere else, so those calls rely on it being set
 * first.
 */
package com.norlatec.dvtime.activity

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.base.BaseApplication
import com.norlatec.dvtime.databinding.ActivityAboutUsBinding
import com.norlatec.dvtime.entity.Language
import com.norlatec.dvtime.listener.IPermissionsListener
import com.norlatec.dvtime.listener.NetOnLineListener
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.net.NetHelper
import com.norlatec.dvtime.utils.AppUtils
import com.norlatec.dvtime.utils.CacheUtils
import com.norlatec.dvtime.utils.NetUtils
import com.norlatec.dvtime.utils.StringUtil
import com.norlatec.dvtime.view.TitleView

import org.json.JSONObject
import org.lzh.framework.updatepluginlib.UpdateBuilder
import org.lzh.framework.updatepluginlib.UpdateConfig

class AboutAsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Tap-sequence state for the hidden brand readout on the logo; firstTime of 0 means no
     * sequence is in progress.
     */
    var firstTime: Long = 0
    var secondTime: Long = 0
    var count: Int = 0

    var binding: ActivityAboutUsBinding? = null

    /**
     * 软件使用协议,隐私政策
     */
    var protocolUrl: String? = null
    /**
     * Inflates the layout and keeps the binding for every later view access.
     */
    override fun getContentView(): View {
        binding = initView(R.layout.activity_about_us)
        return binding!!.root
    }

    /**
     * The left icon closes the screen; the right click handler does nothing.
     */
    override fun initHeader(title: TitleView) {
        title.showTitleView(
            R.mipmap.nav_icon_back,
            null,
            getString(R.string.about),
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
        // The label is the localized version prefix followed directly by the app's version name.
        binding!!.tvVersion.setText(
            getString(R.string.version) + AppUtils
                .getVersionName()
        )
        var config: String? = CacheUtils.getString("config")
        // The cached config is parsed when it exists; without one it is fetched from the network.
        if (config.isNullOrEmpty()) {
            refreshConfig()
        } else {
            try {
                val configJson = JSONObject(config)
                // getInt throws when the key is missing or not numeric, which sends control to the
                // catch block and a fresh network fetch.
                val apkVersionCode =
                    configJson.getInt("apkVersionCode")
                val versionCode = AppUtils.getVersionCode()
                // Each handled language reads its own protocolUrl_ key, and getString throws when
                // that key is missing, which also falls into the catch block.
                when (BaseApplication.language) {
                    Language.CHT -> {
                        protocolUrl =
                            configJson.getString("protocolUrl_CHT")
                    }
                    Language.CHS -> protocolUrl =
                        configJson.getString("protocolUrl_CHS")
                    Language.EN -> {
                        protocolUrl =
                            configJson.getString("protocolUrl_EN")
                    }
                    Language.VI -> {
                        protocolUrl =
                            configJson.getString("protocolUrl_VI")
                    }
                    Language.RU -> {
                        protocolUrl =
                            configJson.getString("protocolUrl_RU")
                    }

                }
                // For example, an advertised apkVersionCode of 12 against an installed 11 shows
                // the marker; 11 against 11 hides it.
                binding!!.ivNew.visibility =
                    if (apkVersionCode > versionCode) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                refreshConfig()
            }
        }
    }

    /**
     * When the device is offline nothing happens, so protocolUrl stays null and ivNew keeps its
     * current visibility.
     */
    private fun refreshConfig() {
        if (NetUtils.isNetworkOnline()) {
            showLoadingAtOnce(true)
            /**
             * 请求配置文件信息
             */
            NetHelper.pathJson(object : NetHelper.IListener {
                override fun onComplateListener() {
                    var config: String? = CacheUtils.getString("config")
                    try {
                        // If the fetch left no cached config, config!! throws, the catch block
                        // logs it, and the screen keeps its current state.
                        val configJson = JSONObject(config!!)
                        val apkVersionCode =
                            configJson.getInt("apkVersionCode")
                        val versionCode = AppUtils.getVersionCode()
                        when (BaseApplication.language) {
                            Language.CHT -> {
                                protocolUrl =
                                    configJson.getString("protocolUrl_CHT")
                            }
                            Language.CHS -> protocolUrl =
                                configJson.getString("protocolUrl_CHS")
                            Language.EN -> {
                                protocolUrl =
                                    configJson.getString("protocolUrl_EN")
                            }
                            Language.VI -> {
                                protocolUrl =
                                    configJson.getString("protocolUrl_VI")
                            }
                            Language.RU -> {
                                protocolUrl =
                                    configJson.getString("protocolUrl_RU")
                            }

                        }
                        binding!!.ivNew.setVisibility(if (apkVersionCode > versionCode) View.VISIBLE else View.GONE)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    // Called outside the try, so the loading indicator is hidden even when parsing
                    // fails.
                    hideLoding()
                }

            })
        }
    }


    /**
     * All three views share this activity's onClick, which branches on the view id.
     */
    override fun initListener() {
        binding!!.ivLogo.setOnClickListener(this)
        binding!!.tvProtocol.setOnClickListener(this)
        binding!!.llCheck.setOnClickListener(this)
    }

    /**
     * The view is dereferenced with !!, so a null view throws here.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_logo -> {
                // A tap counts when it comes within 800 ms of the last counted tap, or when no
                // sequence is running.
                secondTime = System.currentTimeMillis()
                // For example, taps at 0, 500, 1000, 1500 and 2000 ms raise count to 5 and show
                // the brand. A tap 900 ms after the previous one resets count and firstTime
                // instead and is not counted itself, so the next tap starts again at 1.
                if (secondTime - firstTime < 800 || firstTime == 0.toLong()) {
                    firstTime = secondTime
                    count++
                    if (count >= 5) {
                        count = 0
                        firstTime = 0
                        // The stored brand is read with StringUtil.getDefaultBrandStr() as the
                        // fallback.
                        val brand =
                            CacheUtils.getString(
                                BaseApplication.instance,
                                "brand",
                                StringUtil.getDefaultBrandStr()
                            )
                        Toast.makeText(
                            this,
                            getString(R.string.current_brand) + ":" + brand,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    count = 0
                    firstTime = 0
                }
            }
            R.id.tv_protocol -> {
                // A known protocolUrl opens the web page at once without any network check.
                if (!TextUtils.isEmpty(protocolUrl)) {
                    val intent = Intent(this, SimpleWebviewActivity::class.java)
                    intent.putExtra("url", protocolUrl)
                    intent.putExtra("title", getString(R.string.user_protocol))
                    startActivity(intent)
                } else {
                    // Otherwise connectivity is checked asynchronously before deciding whether to
                    // fetch config.
                    NetUtils.checkNetworkOnline(object : NetOnLineListener {
                        override fun onSuccess(isOnline: Boolean) {
                            if (isOnline) {
                                showLoadingAtOnce(true)
                                NetHelper.pathJson(object : NetHelper.IListener {
                                    override fun onComplateListener() {
                                        var config: String? = CacheUtils.getString("config")
                                        try {
                                            val configJson = JSONObject(config!!)
                                            val apkVersionCode =
                                                configJson.getInt("apkVersionCode")
                                            val versionCode = AppUtils.getVersionCode()
                                            // Unlike initData, the key here is built by appending
                                            // the string form of BaseApplication.language to
                                            // "protocolUrl_".
                                            protocolUrl =
                                                configJson.getString("protocolUrl_" + BaseApplication.language)
                                            // This also refreshes the new-version marker. If any
                                            // read above throws, no page opens, but the loading
                                            // indicator is still hidden.
                                            binding!!.ivNew.setVisibility(if (apkVersionCode > versionCode) View.VISIBLE else View.GONE)
                                            val intent =
                                                Intent(this@AboutAsActivity, SimpleWebviewActivity::class.java)
                                            intent.putExtra("url", protocolUrl)
                                            intent.putExtra("title", getString(R.string.user_protocol))
                                            startActivity(intent)
                                        } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }
                                        hideLoding()
                                    }

                                })
                            } else {
                                // Offline, the web page opens with a title but no url extra.
                                val intent =
                                    Intent(this@AboutAsActivity, SimpleWebviewActivity::class.java)
                                intent.putExtra("title", getString(R.string.user_protocol))
                                startActivity(intent)
                            }
                        }

                    })
                }
            }
            R.id.ll_check -> {
                // Storage read and write permissions are requested before the update check is
                // started.
                val permission = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                startRequestPermission(permission, object : IPermissionsListener {
                    override fun permissionsOnSuccess() {
                        // The check only runs when a "PathJson" entry is cached; otherwise the tap
                        // has no visible effect.
                        if (CacheUtils.getString("PathJson") != null) {
                            // Re-initialise the update task when its check entity is unavailable
                            try {
                                val config: UpdateConfig = UpdateConfig.getConfig()
                                config.getCheckEntity()
                            } catch (e: java.lang.Exception) {
                                BaseApplication.initUpdateTask()
                            }

                            // Starts the update plugin's check with this activity as its context.
                            UpdateBuilder.create().check(this@AboutAsActivity)
                        }
                    }
                })
            }
        }
    }
}
