/*
 * Handles the two title-bar buttons of CarFragment, each starting with a
 * NetHelper.check_WiFi_sw_en callback. With Wi-Fi enabled, the left button requests Wi-Fi and
 * wake-lock permissions and then shows the fragment's tishiDialog. With Wi-Fi disabled, it opens
 * Wi-Fi settings through AppUtils. With Wi-Fi enabled, the right button opens
 * DeviceInformationActivity. Otherwise it opens SimpleWebviewActivity with a connect-help URL
 * chosen by BaseApplication.language. That URL comes from the JSON cached under "config", which is
 * fetched first through NetHelper.pathJson when the cache is empty and the network is online.
 * Offline with no cache, the web page opens with no extras at all.
 */
package com.norlatec.dvtime.fragment

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import com.norlatec.dvtime.R
import com.norlatec.dvtime.activity.DeviceInformationActivity
import com.norlatec.dvtime.activity.SimpleWebviewActivity
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.base.BaseApplication
import com.norlatec.dvtime.entity.Language
import com.norlatec.dvtime.listener.IPermissionsListener
import com.norlatec.dvtime.listener.NetOnLineListener
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.net.NetHelper
import com.norlatec.dvtime.utils.AppUtils
import com.norlatec.dvtime.utils.CacheUtils
import com.norlatec.dvtime.utils.NetUtils
import org.json.JSONObject

class HeaderClickListener(private val fragment: CarFragment) : OnTitleClickListener
{
    override fun onLeftClick()
    {
        NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener
        {
            override fun success(enabled: Boolean)
            {
                // The cast requires the host activity to be a BaseActivity, otherwise a
                // ClassCastException is thrown.
                if (enabled)
                {
                    (fragment.activity as BaseActivity).startRequestPermission(
                        arrayOf(
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.CHANGE_WIFI_STATE,
                            Manifest.permission.WAKE_LOCK
                        ),
                        object : IPermissionsListener
                        {
                            // The dialog is shown only on permission success, and no failure
                            // callback is given here.
                            override fun permissionsOnSuccess()
                            {
                                // tishiDialog is created once on first use and reused on later
                                // clicks.
                                if (fragment.tishiDialog == null)
                                {
                                    fragment.initTishiDialog()
                                }
                                fragment.tishiDialog!!.show()
                            }
                        })
                } else
                {
                    AppUtils.startWiFiActivity(fragment.context)

                }
            }
        })
    }

    override fun onRightClick()
    {
        NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener
        {
            override fun success(enabled: Boolean)
            {
                if (enabled)
                {
                    // The device information screen is opened without extras.
                    val intent =
                        Intent(fragment.activity, DeviceInformationActivity::class.java)
                    fragment.startActivity(intent)
                } else
                {
                    val config = CacheUtils.getString("config")
                    // TextUtils.isEmpty treats both null and "" as empty, so either one takes the
                    // fetch path.
                    if (!TextUtils.isEmpty(config))
                    {
                        // A malformed config or a missing key for the current language lands in
                        // the catch, as on the fetch path below; no page opens then.
                        try
                        {
                            val json = JSONObject(config!!)
                            // If the language matches none of the listed values, url stays empty and the
                            // page opens with an empty url.
                            var url = ""

                            // Example: with Language.EN the URL is read from "connectUrl_EN". If
                            // that key is absent, getString throws a JSONException, which is
                            // caught below.
                            when (BaseApplication.language)
                            {
                                Language.CHT ->
                                {
                                    url = json.getString("connectUrl_CHT")
                                }
                                Language.CHS ->
                                {
                                    url = json.getString("connectUrl_CHS")
                                }
                                Language.EN ->
                                {
                                    url = json.getString("connectUrl_EN")
                                }
                                Language.VI ->
                                {
                                    url = json.getString("connectUrl_VI")
                                }
                                Language.RU ->
                                {
                                    url = json.getString("connectUrl_RU")
                                }
                            }
                            // The web view receives the localized "connect_help" title and the
                            // chosen URL as "title" and "url" extras.
                            val intent = Intent(fragment.activity, SimpleWebviewActivity::class.java)
                            intent.putExtra("title", fragment.getString(R.string.connect_help))
                            intent.putExtra("url", url)
                            fragment.startActivity(intent)
                        }
                        catch (e: Exception)
                        {
                            e.printStackTrace()
                        }
                    } else
                    {
                        // No cached config: fetch it when online, else open the help page without a url
                        NetUtils.checkNetworkOnline(object : NetOnLineListener
                        {
                            override fun onSuccess(online: Boolean)
                            {
                                if (online)
                                {
                                    // The loading view is shown before the config fetch and hidden
                                    // at the end of onComplateListener.
                                    fragment.showLoadingAtOnce(true)
                                    NetHelper.pathJson(object : NetHelper.IListener
                                    {
                                        override fun onComplateListener()
                                        {
                                            // The cache is read again after pathJson completes. If
                                            // it is still null, config!! throws a
                                            // NullPointerException, which the catch below handles,
                                            // so no page opens.
                                            val config = CacheUtils.getString("config")
                                            try
                                            {
                                                val json = JSONObject(config!!)
                                                var url = ""
                                                // This is the same language-to-key mapping as the
                                                // cached branch, and an unmatched language again
                                                // leaves url empty.
                                                when (BaseApplication.language)
                                                {
                                                    Language.CHT ->
                                                    {
                                                        url = json.getString("connectUrl_CHT")
                                                    }
                                                    Language.CHS ->
                                                    {
                                                        url = json.getString("connectUrl_CHS")
                                                    }
                                                    Language.EN ->
                                                    {
                                                        url = json.getString("connectUrl_EN")
                                                    }
                                                    Language.VI ->
                                                    {
                                                        url = json.getString("connectUrl_VI")
                                                    }
                                                    Language.RU ->
                                                    {
                                                        url = json.getString("connectUrl_RU")
                                                    }
                                                }
                                                // Only the order of the extras differs from the
                                                // cached branch; the keys and values are the same.
                                                val intent = Intent(
                                                    fragment.activity,
                                                    SimpleWebviewActivity::class.java
                                                )
                                                intent.putExtra("url", url)
                                                intent.putExtra(
                                                    "title",
                                                    fragment.getString(R.string.connect_help)
                                                )
                                                fragment.startActivity(intent)
                                            }
                                            catch (e: Exception)
                                            {
                                                e.printStackTrace()
                                            }
                                            // This runs after the try/catch, so the loading view
                                            // is hidden whether parsing succeeds or fails.
                                            fragment.hideLoding()
                                        }
                                    })

                                } else
                                {

                                    // Offline with no cached config, the page opens without "url"
                                    // or "title" extras.
                                    val intent =
                                        Intent(fragment.activity, SimpleWebviewActivity::class.java)
                                    fragment.startActivity(intent)

                                }
                            }

                        })

                    }
                }
            }
        })
    }
}
