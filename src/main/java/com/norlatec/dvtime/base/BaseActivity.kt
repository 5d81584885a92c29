/*
 * Wraps each subclass screen in a shared layout that holds a title bar, a loading overlay and
 * error, no-data and no-network panels. onCreate runs the hooks in a fixed order:
 * beforeSetContentView, page registration, inflation, getContentView, initHeader, initListener,
 * initData, then the immersion bar. startRequestNetData stores the request so that the retry
 * listener on each status panel can show the loading overlay and replay the same request.
 * startRequestPermission and onRequestPermissionsResult share the stored listener and request code
 * 100.
 */
package com.norlatec.dvtime.base

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.gyf.immersionbar.ImmersionBar
import com.norlatec.dvtime.R
import com.norlatec.dvtime.databinding.ViewBaseBinding
import com.norlatec.dvtime.listener.IPermissionsListener
import com.norlatec.dvtime.listener.IRequestNetData
import com.norlatec.dvtime.listener.OnRetryClickListner
import com.norlatec.dvtime.net.IServices
import com.norlatec.dvtime.net.NetConfigMsg
import com.norlatec.dvtime.utils.KeyboardUtils
import com.norlatec.dvtime.view.TitleView
import com.twy.network.business.Net
import com.twy.network.business.Observable
import com.twy.network.interfaces.OnRecvDataListener

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Every helper below reads this with !!, so none of them may be called before onCreate has
     * inflated the layout.
     */
    var rtBinding: ViewBaseBinding? = null
    var service: IServices = NetConfigMsg.service
    var controller: DVTimeController = DVTimeController.getInstance()

    private var requestNetData: IRequestNetData? = null
    private var permissionListener: IPermissionsListener? = null

    /**
     * Picks the overlay background on retry; this class never writes it, so a retry always shows
     * the opaque background.
     */
    private var isBgTransparent = false

    /**
     * Does nothing until startRequestNetData has stored a request; after that, each retry shows
     * the loading overlay and runs the stored request again.
     */
    private val listner = object : OnRetryClickListner {
        override fun OnRetry(view: View) {
            if (requestNetData != null) {
                showLoading(isBgTransparent)
                requestNetData!!.loadNetData()
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is inflated, so overrides must not touch rtBinding.
        beforeSetContentView()
        // 加入页面管理
        controller.pageManager.addPage(this)
        rtBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.view_base,
            null,
            false
        )
        setContentView(rtBinding?.root)
        // The subclass view goes inside flContent, so getContentView is called after the base
        // layout is set and before initHeader.
        rtBinding!!.flContent.addView(getContentView())
        initHeader(rtBinding!!.title)
        initListener()
        initData()

        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        //监听布局完成，获取到高度
        rtBinding!!.title.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun onGlobalLayout() {
                // Removing the listener at the first layout makes this run once; it gives the
                // loading view the title bar's height.
                rtBinding!!.title.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val layoutParams = rtBinding!!.loading.v.layoutParams
                layoutParams.height = rtBinding!!.title.titleHeight()
            }
        })


    }

    fun startRequestNetData(
        observable: Observable<*>,
        onRecvDataListener: OnRecvDataListener<*>
    ) {
        // Each call replaces the previously stored request, and the retry listener always replays
        // the most recent one.
        requestNetData = object : IRequestNetData {
            override fun loadNetData() {
                rtBinding!!.vError.visibility = View.GONE
                rtBinding!!.vNoData.visibility = View.GONE
                rtBinding!!.vNoNet.visibility = View.GONE
                // Runs only after all three status panels are hidden, so a retry starts from a
                // clean state.
                Net.startRequestData(this@BaseActivity, observable, onRecvDataListener)
            }
        }
        requestNetData!!.loadNetData()
    }


    fun showErrorView() {
        rtBinding!!.vError.visibility = View.VISIBLE
        rtBinding!!.vNoData.visibility = View.GONE
        rtBinding!!.vNoNet.visibility = View.GONE
        // Each show method makes exactly one panel visible and attaches the shared retry listener
        // to it.
        rtBinding!!.vError.setOnRetryClickListner(listner)
    }

    fun showNoDataView() {
        rtBinding!!.vNoData.visibility = View.VISIBLE
        rtBinding!!.vError.visibility = View.GONE
        rtBinding!!.vNoNet.visibility = View.GONE
        rtBinding!!.vNoData.setOnRetryClickListner(listner)
    }

    fun showNoNetView() {
        rtBinding!!.vNoNet.visibility = View.VISIBLE
        rtBinding!!.vError.visibility = View.GONE
        rtBinding!!.vNoData.visibility = View.GONE
        rtBinding!!.vNoNet.setOnRetryClickListner(listner)
    }


    fun showLoading(isBgTransparent: Boolean) {
        rtBinding!!.loading.ll.visibility = View.GONE
        if (isBgTransparent) {
            rtBinding!!.loading.rlLoading.setBackgroundColor(Color.parseColor("#00000000"))
        } else {
            rtBinding!!.loading.rlLoading.setBackgroundColor(Color.parseColor("#f4f4f4"))
        }

        rtBinding!!.loading.rlNTLoading.visibility = View.VISIBLE
        // Reveals ll after 1000 ms only if the overlay is still visible. For example, if
        // hideLoding runs at 400 ms, the check at 1000 ms finds the overlay GONE and leaves ll
        // hidden, so short loads never show it.
        BaseApplication.handler.postDelayed(Runnable {
            if (rtBinding!!.loading.rlNTLoading.visibility == View.VISIBLE) {
                rtBinding!!.loading.ll.visibility = View.VISIBLE
            }
        }, 1000)
    }

    /**
     * Does the same as showLoading, but shows ll at once with no delay.
     */
    fun showLoadingAtOnce(isBgTransparent: Boolean) {
        rtBinding!!.loading.ll.visibility = View.GONE
        if (isBgTransparent) {
            rtBinding!!.loading.rlLoading.setBackgroundColor(Color.parseColor("#00000000"))
        } else {
            rtBinding!!.loading.rlLoading.setBackgroundColor(Color.parseColor("#f4f4f4"))
        }

        rtBinding!!.loading.rlNTLoading.visibility = View.VISIBLE
        if (rtBinding!!.loading.rlNTLoading.visibility == View.VISIBLE) {
            rtBinding!!.loading.ll.visibility = View.VISIBLE
        }
    }

    fun hideLoding() {
        rtBinding!!.loading.rlNTLoading.visibility = View.GONE
    }

    /**
     * The cast is unchecked, so a wrong T fails only where the result is first used as that type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> initView(id: Int): T {
        return DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, id, null, false) as T
    }


    abstract fun initHeader(title: TitleView)


    abstract fun getContentView(): View

    abstract fun initData()

    fun isImmersionBarEnabled(): Boolean {
        return true
    }

    open fun initImmersionBar() {
        //在BaseActivity里初始化
        ImmersionBar.with(this)
            .statusBarView(rtBinding!!.title.statusBar)
            .autoDarkModeEnable(true)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white)
            .init()
    }


    abstract fun initListener()


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addPage call in onCreate, so the page manager holds only activities that
        // have not been destroyed.
        controller.pageManager.removePage(this)
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard every time the screen pauses, so it does not stay open over the
        // next screen.
        KeyboardUtils.hideSoftInput(this)
    }

    open fun beforeSetContentView() {}


    open fun startRequestPermission(
        permissions: Array<String>,
        permissionListener: IPermissionsListener
    ) {
        this.permissionListener = permissionListener
        // Below JELLY_BEAN, success is reported without checking any permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            val permissionList = ArrayList<String>()
            for (permission in permissions) {
                val result = ContextCompat.checkSelfPermission(this, permission)
                // Only denied permissions are collected. For example, if CAMERA is granted and
                // STORAGE is denied, only STORAGE is requested.
                if (result == PackageManager.PERMISSION_DENIED) {
                    permissionList.add(permission)
                }
            }

            val permis = permissionList.toTypedArray()
            if (permis.isEmpty()) {//说明全部授权了
                this.permissionListener!!.permissionsOnSuccess()
            } else {//去请求权限
                // Code 100 must match the branch in onRequestPermissionsResult, or the listener is
                // never called.
                ActivityCompat.requestPermissions(this, permis, 100)
            }
        } else {
            //说明全部授权了
            this.permissionListener!!.permissionsOnSuccess()
        }
    }

    /**
     * Only request code 100 is handled here; for it, permissionsOnSuccess is called only when
     * every result is granted, and all other cases go to super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            100 -> {
                // An empty grantResults (the request was interrupted or cancelled) grants nothing.
                var isAllAllow = grantResults.isNotEmpty()
                for (result in grantResults) {
                    // On any denial the listener gets no callback.
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isAllAllow = false
                        break
                    }
                }
                //全部授权成功则回调
                if (isAllAllow) {
                    permissionListener!!.permissionsOnSuccess()
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }
}
