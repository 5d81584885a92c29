/*
 * Wraps each subclass's content view in a shared layout that has a title bar, a loading overlay
 * and error, no-data and no-network panels. onCreateView inflates that layout, adds the content
 * view, then calls initHeader and initListener. It then runs initData through a lazy-load gate
 * that waits for both a created view and a visible-to-user hint. startRequestNetData keeps a
 * reload closure, so the retry listener on any state panel can show loading and rerun the same
 * request. Immersion-bar lifecycle calls are passed on to SimpleImmersionProxy.
 */
package com.norlatec.dvtime.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.SimpleImmersionOwner
import com.gyf.immersionbar.components.SimpleImmersionProxy
import com.norlatec.dvtime.R
import com.norlatec.dvtime.databinding.ViewBaseBinding
import com.norlatec.dvtime.listener.IRequestNetData
import com.norlatec.dvtime.listener.OnRetryClickListner
import com.norlatec.dvtime.net.IServices
import com.norlatec.dvtime.net.NetConfigMsg
import com.norlatec.dvtime.view.TitleView
import com.twy.network.business.Net
import com.twy.network.business.Observable
import com.twy.network.interfaces.OnRecvDataListener

abstract class BaseFragment : Fragment(), SimpleImmersionOwner {
    /**
     * The proxy only works if setUserVisibleHint, onActivityCreated and onDestroy are passed to
     * it, as the overrides below do.
     */
    private val mSimpleImmersionProxy = SimpleImmersionProxy(this)
    var rtBinding: ViewBaseBinding? = null
    /**
     * Nothing here assigns this field, so retry always shows loading with the opaque background.
     */
    private var isBgTransparent = false
    /**
     * Together with isViewCreated, this gates lazyLoad, and both are reset once initData has run.
     */
    var isUIVisible = false
    private var isViewCreated = false
    private var requestNetData: IRequestNetData? = null
    var service: IServices = NetConfigMsg.getService()
    var controller: DVTimeController = DVTimeController.getInstance()

    /**
     * One listener is shared by all three state panels, and it is attached each time a panel is
     * shown.
     */
    private val listner: OnRetryClickListner = object : OnRetryClickListner {
        override fun OnRetry(view: View) {
            // Retry does nothing when no request was started through startRequestNetData.
            if (requestNetData != null) {
                showLoading(isBgTransparent)
                requestNetData!!.loadNetData()
            }
        }
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    /**
     * 初始化标题栏
     */
    abstract fun initHeader(title: TitleView);

    abstract fun initListener()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Every other method reads rtBinding with !!, so calling show*, hideLoding or
        // initImmersionBar before this line would throw.
        rtBinding = DataBindingUtil.inflate(layoutInflater, R.layout.view_base, null, false)
        // The content view is added before initHeader and initListener, so subclasses can already
        // reach their own views there.
        rtBinding!!.flContent.addView(getContentView())
        initHeader(rtBinding!!.title)
        initListener()
        isViewCreated = true
        // isNeedLazyLoad always returns true, so initData runs here only if the visible hint
        // arrived before the view was created.
        if (isNeedLazyLoad()) {
            lazyLoad()
        } else {
            initData()
        }
        // After the first layout pass, the loading spacer is sized to the title height so the
        // overlay sits below the title. The listener removes itself so this runs once.
        rtBinding!!.title.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            override fun onGlobalLayout() {
                rtBinding!!.title.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                rtBinding!!.loading.v.getLayoutParams().height = rtBinding!!.title.titleHeight()
            }
        })
        return rtBinding!!.root
    }

    // 是否需要懒加载
    fun isNeedLazyLoad(): Boolean {
        return true
    }

    abstract fun getContentView(): View

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUIVisible = isVisibleToUser
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser)
        // If this hint comes before onCreateView, lazyLoad does nothing and onCreateView makes the
        // call later.
        if (isVisibleToUser && isNeedLazyLoad()) {
            lazyLoad()
        }
    }

    open fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState)
    }

    /**
     * Example: hint true, then view created, runs initData once and clears both flags. A later
     * hint true sets only isUIVisible, and isViewCreated stays false, so initData runs at most
     * once per view creation.
     */
    private fun lazyLoad() {
        if (isViewCreated && isUIVisible) {
            initData()
            isViewCreated = false
            isUIVisible = false
        }
    }

    abstract fun initData();
    /**
     * The closure captures observable and the listener. Each load hides all three state panels
     * first, so a retry starts from a clean state. It then runs immediately.
     */
    fun startRequestNetData(observable: Observable<*>, onRecvDataListener: OnRecvDataListener<*>) {
        requestNetData = object : IRequestNetData {
            override fun loadNetData() {
                rtBinding!!.vError.setVisibility(View.GONE)
                rtBinding!!.vNoData.setVisibility(View.GONE)
                rtBinding!!.vNoNet.setVisibility(View.GONE)
                Net.startRequestData(this@BaseFragment.activity as AppCompatActivity?, observable, onRecvDataListener)
            }
        }
        requestNetData!!.loadNetData()
    }

    /**
     * Each show* method makes its own panel visible and hides the other two, so at most one state
     * panel shows at a time.
     */
    fun showErrorView() { //多个状态的切换
        rtBinding!!.vError.setVisibility(View.VISIBLE)
        rtBinding!!.vNoData.setVisibility(View.GONE)
        rtBinding!!.vNoNet.setVisibility(View.GONE)
        rtBinding!!.vError.setOnRetryClickListner(listner)
    }

    fun showNoDataView() {
        rtBinding!!.vNoData.setVisibility(View.VISIBLE)
        rtBinding!!.vError.setVisibility(View.GONE)
        rtBinding!!.vNoNet.setVisibility(View.GONE)
        rtBinding!!.vNoData.setOnRetryClickListner(listner)
    }

    fun showNoNetView() {
        rtBinding!!.vNoNet.setVisibility(View.VISIBLE)
        rtBinding!!.vError.setVisibility(View.GONE)
        rtBinding!!.vNoData.setVisibility(View.GONE)
        rtBinding!!.vNoNet.setOnRetryClickListner(listner)
    }

    //====================================loading===========================
    fun showLoading(isBgTransparent: Boolean) {
        // The indicator row starts hidden and appears after 500 ms only if the overlay is still
        // visible. Loads shorter than that never flash it.
        rtBinding!!.loading.ll.visibility = View.GONE
        if (isBgTransparent) {
            rtBinding!!.loading.rlLoading.setBackgroundColor(Color.parseColor("#00000000"))
        } else {
            rtBinding!!.loading.rlLoading.setBackgroundColor(Color.parseColor("#f4f4f4"))
        }
        rtBinding!!.loading.rlNTLoading.visibility = View.VISIBLE
        BaseApplication.handler.postDelayed({
            if (rtBinding!!.loading.rlNTLoading.visibility == View.VISIBLE) {
                rtBinding!!.loading.ll.visibility = View.VISIBLE
            }
        }, 500)
    }

    /**
     * 显示加载loading
     * isBgTransparent为true是透明，为false是不透明
     */
    fun showLoadingAtOnce(isBgTransparent: Boolean) {
        rtBinding!!.loading.ll.visibility = View.GONE
        if (isBgTransparent) {
            rtBinding!!.loading.rlLoading.setBackgroundColor(Color.parseColor("#00000000"))
        } else {
            rtBinding!!.loading.rlLoading.setBackgroundColor(Color.parseColor("#f4f4f4"))
        }
        rtBinding!!.loading.rlNTLoading.visibility = View.VISIBLE
        // This check is always true right after the line above sets VISIBLE, so the row appears
        // immediately.
        if (rtBinding!!.loading.rlNTLoading.visibility == View.VISIBLE) {
            rtBinding!!.loading.ll.visibility = View.VISIBLE
        }
    }

    /**
     * 隐藏加载loading
     */
    fun hideLoding() {
        // Any pending delayed check from showLoading then finds the overlay GONE and leaves the
        // row hidden.
        rtBinding!!.loading.rlNTLoading.visibility = View.GONE
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> initView(id: Int): T {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller uses
        // the result.
        return DataBindingUtil.inflate<ViewDataBinding>(getLayoutInflater(), id, null, false) as T
    }

    override fun initImmersionBar() {
        // The status-bar padding view comes from the title, so rtBinding must already exist.
        ImmersionBar.with(this).statusBarView(rtBinding!!.title.getStatusBar()).autoDarkModeEnable(true)
                .statusBarColor(R.color.transparent).navigationBarColor(R.color.white).init()
    }

    override open fun onDestroy() {
        super.onDestroy()
        mSimpleImmersionProxy.onDestroy()
    }
}
