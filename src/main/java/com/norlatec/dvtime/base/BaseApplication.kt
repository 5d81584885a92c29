package com.norlatec.dvtime.base

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.norlatec.dvtime.entity.Language
import com.norlatec.dvtime.utils.CacheUtils
import org.json.JSONObject
import org.litepal.LitePal
import org.lzh.framework.updatepluginlib.UpdateConfig
import org.lzh.framework.updatepluginlib.model.Update
import org.lzh.framework.updatepluginlib.model.UpdateParser
import java.util.Locale

class BaseApplication : Application() {

    companion object {
        lateinit var instance: BaseApplication

        // Work from other threads is posted here to run on the main thread.
        @JvmField
        val handler = Handler(Looper.getMainLooper())

        /**
         * Read from the system locale on each access; the names are the suffixes of the config
         * keys (helpUrl_CHT, protocolUrl_EN, ...).
         */
        val language: Language
            get() {
                val locale = Locale.getDefault()
                return when (locale.language) {
                    "zh" -> if (locale.country == "TW" || locale.country == "HK") Language.CHT else Language.CHS
                    "vi" -> Language.VI
                    "ru" -> Language.RU
                    else -> Language.EN
                }
            }

        // Set by the download dialog's cancel button; DownloadTask stops when it becomes true.
        @Volatile
        var mCancelled = false

        /**
         * The update check reads the config JSON, whose URL is cached under "PathJson": the new app's
         * version code, version name and download URL.
         */
        fun initUpdateTask() {
            UpdateConfig.getConfig()
                .url(CacheUtils.getString("PathJson"))
                .jsonParser(object : UpdateParser() {
                    override fun parse(httpResponse: String?): Update {
                        val json = JSONObject(httpResponse!!)
                        val update = Update()
                        update.setVersionCode(json.getInt("apkVersionCode"))
                        update.setVersionName(json.opt("apkVersionName") as String?)
                        update.setUpdateUrl(json.opt("apkUrl") as String?)
                        return update
                    }
                })
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        LitePal.initialize(this)
        // DISPLAYW is the short side and DISPLAYH the long side, whatever the current orientation.
        val dm = resources.displayMetrics
        Constants.DISPLAYW = Math.min(dm.widthPixels, dm.heightPixels)
        Constants.DISPLAYH = Math.max(dm.widthPixels, dm.heightPixels)
    }
}
