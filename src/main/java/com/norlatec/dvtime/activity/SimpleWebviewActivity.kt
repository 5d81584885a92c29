/*
 * Shows a web page whose address and optional title come in as the intent extras "url" and
 * "title", inside a WebView under the shared title bar. An empty address shows the no-network view
 * instead of loading anything. WebView settings and both clients are installed in initListener.
 * The Chrome client puts the page's own title in the header only when no title extra was given,
 * and drives the pb progress bar. The WebView client shows that bar while a page loads. On an SSL
 * error it stores the handler and shows a dialog, built once and reused, whose buttons proceed or
 * cancel that handler.
 */
package com.norlatec.dvtime.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.databinding.ActivitySimpleWebviewBinding
import com.norlatec.dvtime.databinding.DialogTishi2LayoutBinding
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.utils.DialogUtil
import com.norlatec.dvtime.utils.NetUtils
import com.norlatec.dvtime.view.TitleView

class SimpleWebviewActivity : BaseActivity() {

    var binding: ActivitySimpleWebviewBinding? = null

    /**
     * Handler from the most recent SSL error, so the one dialog built in initTishiDialog always
     * acts on the latest failed load.
     */
    var handler: SslErrorHandler? = null

    var dialogTishiLayoutBinding: DialogTishi2LayoutBinding? = null

    var tishiDialog: Dialog? = null

    /**
     * Title extra. When it is null, onReceivedTitle fills the header from the page instead.
     */
    private var title: String? = null
    override fun getContentView(): View {
        binding = initView(R.layout.activity_simple_webview)
        return binding!!.root
    }



    override fun initHeader(title: TitleView) {
        title.showTitleView(R.mipmap.nav_icon_back, null, getString(R.string.connect_help), null, null, object : OnTitleClickListener {
            override fun onLeftClick() {
                finish()
            }

            override fun onRightClick() {
            }
        } , true)
    }

    override fun initData() {
        val url = intent.getStringExtra("url")
        // isEmpty is true for both a missing extra (null) and an empty string, so url!! below
        // cannot throw.
        if (TextUtils.isEmpty(url)){
            showNoNetView()
        }else{
            binding!!.wv.loadUrl(url!!)
        }
        title = intent.getStringExtra("title")
        // With no title extra the header gets a single space until the page reports its title.
        rtBinding!!.title.setTitle(title?:" ")
    }

    override fun initListener() {
        initWebViewSetting()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSetting() {
        binding!!.wv.run {
            settings.run {
                //设置此属性，可以使WebView支持<meta>标签的viewport设置，
                // 如果<meta>标签没有指定width，则可以使用 setInitialScale 指定
                useWideViewPort = true
                // 将图片调整到合适的大小
                loadWithOverviewMode = true
                // Connectivity is read once, when settings are built, and later changes do not
                // switch the mode. Offline, cached copies are used even if stale, and the network
                // is tried only on a cache miss.
                if (NetUtils.isNetworkConnected()) {
                    //默认情况下，会使用网络，如果网络不可用，则load本地数据
                    cacheMode = WebSettings.LOAD_DEFAULT
                } else {
                    cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                }

                textZoom = 100
                domStorageEnabled = true
                databaseEnabled = true
                // DOM database and app cache share one folder under the app's private files
                // directory.
                val cacheDirPath = filesDir.absolutePath + "/webcache"
                databasePath = cacheDirPath
                setAppCachePath(cacheDirPath)
                setAppCacheEnabled(true)
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    // From API 21, http resources inside an https page are blocked.
                    mixedContentMode = (WebSettings.MIXED_CONTENT_NEVER_ALLOW)
                }

                setSupportZoom(false)
                javaScriptEnabled = true
            }
        }

        binding!!.wv.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding!!.wv.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Overwrites the header only when the intent gave no title. title!! assumes the
                // WebView never reports a null title.
                if (this@SimpleWebviewActivity.title==null){
                    rtBinding!!.title.setTitle(title!!)
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // newProgress runs from 0 to 100 and is copied straight into the bar, which is
                // looked up again on each call.
                findViewById<ProgressBar>(R.id.pb)!!.progress = newProgress
            }
        }


        binding!!.wv.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                findViewById<ProgressBar>(R.id.pb)!!.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                findViewById<ProgressBar>(R.id.pb)!!.visibility = View.GONE
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Later errors overwrite this field, so an open dialog answers the newest handler.
                // The dialog is created on the first error only.
                this@SimpleWebviewActivity.handler = handler
                if (tishiDialog == null){
                    initTishiDialog()
                }
                tishiDialog!!.show()
            }
        }
    }

    /**
     * Sure calls proceed and Cancel calls cancel on the stored handler. Both then dismiss the
     * dialog.
     */
    private fun initTishiDialog() {
        dialogTishiLayoutBinding = initView(R.layout.dialog_tishi2_layout)
        tishiDialog = DialogUtil.getNewTiShiDialog(dialogTishiLayoutBinding)
        dialogTishiLayoutBinding!!.run {
            tvContent.setText(R.string.ssl_error_msg)
            tvSure.setOnClickListener {
                handler!!.proceed()
                tishiDialog!!.dismiss()
            }
            tvCancel.setOnClickListener {
                handler!!.cancel()
                tishiDialog!!.dismiss()
            }
        }
    }
}
