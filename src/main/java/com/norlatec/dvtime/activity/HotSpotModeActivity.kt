/*
 * Shows the hotspot-mode step and passes a type value on to the next screen: initData reads the
 * "type" extra, and the next button forwards it unchanged to ConnectDeviceActivity.
 */
package com.norlatec.dvtime.activity

import android.content.Intent
import android.view.View

import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.databinding.ActivityHotSpotModeBinding
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.view.TitleView

class HotSpotModeActivity : BaseActivity() {

    var binding: ActivityHotSpotModeBinding? = null
    /**
     * Both this initial value and the getIntExtra default are 1, so a missing extra always
     * forwards 1.
     */
    var type = 1

    override fun getContentView(): View {
        binding = initView(R.layout.activity_hot_spot_mode)
        return binding!!.root
    }

    override fun initHeader(title: TitleView) {
        title.showTitleView(R.mipmap.nav_icon_back, null, getString(R.string.wifi_ap_mode), null, null, object : OnTitleClickListener{
            override fun onLeftClick() {
                finish()
            }

            override fun onRightClick() {

            }
        }, true)
    }

    override fun initData() {
        type = intent.getIntExtra("type", 1)
    }

    override fun initListener() {
        binding!!.tvNext.setOnClickListener {
            startActivity(Intent(this, ConnectDeviceActivity::class.java).apply {
                // The qualified this@HotSpotModeActivity is needed because inside apply, this
                // refers to the Intent.
                putExtra("type", this@HotSpotModeActivity.type)
            })
        }
    }
}
