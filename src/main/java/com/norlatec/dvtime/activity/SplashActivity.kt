package com.norlatec.dvtime.activity

import android.content.Intent
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.base.BaseApplication
import com.norlatec.dvtime.databinding.ActivitySplashBinding
import com.norlatec.dvtime.view.TitleView

class SplashActivity : BaseActivity() {

    var binding: ActivitySplashBinding? = null

    private var shouldOpenMain = true

    override fun getContentView(): View {
        binding = initView(R.layout.activity_splash)
        return binding!!.root
    }

    override fun initData() {

        // This is false when beforeSetContentView has already finished this instance, so no second
        // jump to MainActivity is scheduled.
        if (shouldOpenMain){
            // After 2000 ms MainActivity opens and the splash finishes, so Back does not return
            // here.
            BaseApplication.handler.postDelayed({
                // Back during the delay has already closed the splash; the app is not opened then.
                if (isFinishing) return@postDelayed
                startActivity(Intent(this@SplashActivity,MainActivity::class.java))
                finish()
            } , 2000)
        }
    }

    override fun initHeader(title: TitleView) {
    }

    override fun initListener() {

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarView(rtBinding!!.title.statusBar)
            .autoDarkModeEnable(true)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white)
            .init()
    }

    override fun beforeSetContentView() {
        // 被带到前台时直接关闭，不再重复跳转
        // The launcher or a notification is re-surfacing an existing task, so a second splash
        // would only repeat the jump.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            shouldOpenMain = false
        }
    }
}
