/*
 * Confirms that an update was sent to a device. The "type" extra selects the title, version label
 * and message: 1 for firmware, 2 for data, 3 for radar. The version name is read from the JSON
 * cached under "config". Every exit (header back, the Sure button and the back key) starts
 * MainActivity and does not finish this activity.
 */
package com.norlatec.dvtime.activity

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.databinding.ActivityUpdataDeviceSuccessBinding
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.utils.CacheUtils
import com.norlatec.dvtime.view.TitleView

import org.json.JSONObject

class UpdataDeviceSuccessActivity : BaseActivity() {
    override fun getContentView(): View {
        binding = initView(R.layout.activity_updata_device_success)
        return binding!!.root
    }

    var binding: ActivityUpdataDeviceSuccessBinding? = null

    /**
     * Stays 1 when the intent carries no "type" extra.
     */
    var type = 1

    override fun initHeader(title: TitleView) {
        title.showTitleView(R.mipmap.nav_icon_back , null , "" , null , null , object : OnTitleClickListener{
            override fun onLeftClick() {
                // MainActivity is started without finish(), so this activity is not closed here.
                startActivity(Intent(this@UpdataDeviceSuccessActivity , MainActivity::class.java))
            }

            override fun onRightClick() {
            }
        } ,true)
    }

    override fun initData() {
        type = intent.getIntExtra("type" , 1)
        val config = CacheUtils.getString("config")
        // With no cached config the labels keep their layout text and the title stays empty, as
        // set in initHeader.
        if (!TextUtils.isEmpty(config)){
            // A malformed config string, or a missing version key in getString below, throws
            // JSONException, which is not caught here.
            val jsonData = JSONObject(config!!)
            // A type other than 1, 2 or 3 matches no branch and leaves the defaults in place.
            when(type){
                1 ->{
                    rtBinding!!.title.setTitle(getString(R.string.user_ota_update))
                    // The label and the version name are joined directly, with no separator added.
                    binding!!.tvVersionName.text = getString(R.string.firmware_version) + jsonData.getString("dvrRomVersionName")
                    binding!!.tvMsg.text = getString(R.string.firmware_send_success_wait_auto_upgrading)
                }
                2 ->{
                    rtBinding!!.title.setTitle(getString(R.string.user_data_update))
                    binding!!.tvVersionName.text = getString(R.string.data_version) + jsonData.getString("dataVersionName")
                    binding!!.tvMsg.text = getString(R.string.data_send_success_wait_auto_upgrading)
                }

                3 ->{
                    rtBinding!!.title.setTitle(getString(R.string.update_rader))
                    binding!!.tvVersionName.text = getString(R.string.rader_version) + jsonData.getString("radarVersionName")
                    binding!!.tvMsg.text = getString(R.string.radar_send_success_wait_auto_upgrading)
                }
            }

        }
    }

    override fun initListener() {
        binding!!.tvSure.setOnClickListener {
            startActivity(Intent(this@UpdataDeviceSuccessActivity , MainActivity::class.java))
        }
    }

    /**
     * Back is handled on key up, and returning true stops the default handling, which would close
     * this screen.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode== KeyEvent.KEYCODE_BACK){
            startActivity(Intent(this@UpdataDeviceSuccessActivity , MainActivity::class.java))
            return true
        }
        return super.onKeyUp(keyCode, event)
    }
}
