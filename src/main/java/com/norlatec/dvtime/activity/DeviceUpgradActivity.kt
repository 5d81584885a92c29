/*
 * Offers three camera update screens (firmware, data and radar) and opens one only after a device
 * brand is known. The activity itself is the click listener for all three rows, wired in
 * initListener, and onClick routes by view id. A brand counts as known when the cached "brand"
 * value differs from StringUtil.getDefaultBrandStr(); otherwise a no_device_brand toast is shown
 * and nothing opens.
 */
package com.norlatec.dvtime.activity

import android.content.Intent
import android.view.View
import android.widget.Toast

import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.base.BaseApplication
import com.norlatec.dvtime.databinding.ActivityDeviceUpgradBinding
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.utils.CacheUtils
import com.norlatec.dvtime.utils.StringUtil
import com.norlatec.dvtime.view.TitleView

class DeviceUpgradActivity : BaseActivity(), View.OnClickListener {

    var binding: ActivityDeviceUpgradBinding? = null

    override fun getContentView(): View {
        binding = initView(R.layout.activity_device_upgrad)
        return binding!!.root
    }

    override fun initHeader(title: TitleView) {
        title.showTitleView(R.mipmap.nav_icon_back, null, getString(R.string.device_update), null, null, object : OnTitleClickListener{
            override fun onLeftClick() {
                finish()
            }

            override fun onRightClick() {

            }

        }, true)
    }

    override fun initData() {

    }

    override fun initListener() {
        binding!!.let {
            it.llFirmwareUpdate.setOnClickListener(this)
            it.llDataUpdate.setOnClickListener(this)
            it.llRadarUpdate.setOnClickListener(this)
        }
    }





    override fun onClick(v: View?) {
        // v!! relies on clicks coming only from the three rows registered in initListener; any
        // other id falls through with no action.
        when(v!!.id){
            R.id.ll_data_update -> {
                // The default string is also the fallback passed to getString, so a missing brand
                // key and a stored default value both count as no brand; each branch repeats this
                // same check.
                if (CacheUtils.getString(BaseApplication.instance, "brand", StringUtil.getDefaultBrandStr()) == StringUtil.getDefaultBrandStr()){
                    Toast.makeText(this, getString(R.string.no_device_brand), Toast.LENGTH_SHORT).show()
                } else{
                    startActivity(Intent(this, DataUpdateActivity::class.java))
                }

            }

            R.id.ll_firmware_update -> {
                if (CacheUtils.getString(BaseApplication.instance, "brand", StringUtil.getDefaultBrandStr()) == StringUtil.getDefaultBrandStr()){
                    Toast.makeText(this, getString(R.string.no_device_brand), Toast.LENGTH_SHORT).show()
                } else{
                    startActivity(Intent(this, FirmwareUpdateActivity::class.java))
                }

            }

            R.id.ll_radar_update -> {
                if (CacheUtils.getString(BaseApplication.instance, "brand", StringUtil.getDefaultBrandStr()) == StringUtil.getDefaultBrandStr()){
                    Toast.makeText(this, getString(R.string.no_device_brand), Toast.LENGTH_SHORT).show()
                } else{
                    startActivity(Intent(this, RadarUpdateActivity::class.java))
                }
            }
        }
    }

}
