/*
 * Fragment showing a file-management menu whose rows each open a file-browsing activity. It
 * inflates its binding in getContentView, then initListener registers this fragment as the click
 * handler for six rows, and onClick routes each tap by view id. The four device-side rows first
 * call NetHelper.check_WiFi_sw_en and open their activity only when the callback reports true;
 * otherwise they send the user to the Wi-Fi screen through AppUtils. The two local rows open their
 * activities directly, with no check.
 */
package com.norlatec.dvtime.fragment

import android.content.Intent
import android.view.View

import com.norlatec.dvtime.R
import com.norlatec.dvtime.activity.DeviceVideoFileActivity
import com.norlatec.dvtime.activity.EventFileActivity
import com.norlatec.dvtime.activity.GSensorFileActivity
import com.norlatec.dvtime.activity.LocalPhotoActivity
import com.norlatec.dvtime.activity.LocalVideoActivity
import com.norlatec.dvtime.activity.PhotoFileActivity
import com.norlatec.dvtime.base.BaseFragment
import com.norlatec.dvtime.databinding.FragmentForderBinding
import com.norlatec.dvtime.listener.OnTitleClickListener
import com.norlatec.dvtime.net.NetHelper
import com.norlatec.dvtime.utils.AppUtils
import com.norlatec.dvtime.view.TitleView

class ForderFragment : BaseFragment(), View.OnClickListener {
    /**
     * Null until getContentView runs, so every later binding!! access depends on that call coming
     * first, or it throws NullPointerException.
     */
    var binding: FragmentForderBinding? = null
    override fun getContentView(): View {
        binding = initView(R.layout.fragment_forder)
        return binding!!.root
    }

    /**
     * Both title callbacks are empty, so left and right taps on the title have no effect from this
     * fragment.
     */
    override fun initHeader(title: TitleView) {
        title.showTitleView(
            null, null, getString(R.string.file_management), null,
            null, object : OnTitleClickListener {
                override fun onLeftClick() {}
                override fun onRightClick() {}
            }, true
        )
    }

    override fun initData() {}


    /**
     * All six rows share this fragment as their listener, and onClick tells them apart by view id.
     */
    override fun initListener() {
        binding!!.llVideoFile.setOnClickListener(this)
        binding!!.llGSensor.setOnClickListener(this)
        binding!!.llEventFile.setOnClickListener(this)
        binding!!.llPhotoFile.setOnClickListener(this)
        binding!!.llLocalPhoto.setOnClickListener(this)
        binding!!.llLocalVideo.setOnClickListener(this)
    }

    /**
     * A null view throws at v!!, and an id not listed here falls to the empty else branch.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            // This branch follows the same pattern as the next three: true from the callback opens
            // the target activity, and false opens the Wi-Fi screen.
            R.id.ll_video_file -> NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener {
                override fun success(aBoolean: Boolean) {
                    if (aBoolean) {
                        startActivity(
                            Intent(
                                activity,
                                DeviceVideoFileActivity::class.java
                            )
                        )
                    } else {
                        AppUtils.startWiFiActivity(activity)
                    }
                }
            })
            R.id.ll_event_file -> NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener {
                override fun success(aBoolean: Boolean) {
                    if (aBoolean) {
                        startActivity(Intent(activity, EventFileActivity::class.java))
                    } else {
                        AppUtils.startWiFiActivity(activity)
                    }
                }
            })
            R.id.ll_photo_file -> NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener {
                override fun success(aBoolean: Boolean) {
                    if (aBoolean) {
                        startActivity(Intent(activity, PhotoFileActivity::class.java))
                    } else {
                        AppUtils.startWiFiActivity(activity)
                    }
                }
            })
            R.id.ll_g_sensor -> NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener {
                override fun success(aBoolean: Boolean) {
                    if (aBoolean) {
                        startActivity(Intent(activity, GSensorFileActivity::class.java))
                    } else {
                        AppUtils.startWiFiActivity(activity)
                    }
                }
            })
            // Local media rows open their activities without calling the Wi-Fi check first.
            R.id.ll_local_video -> startActivity(Intent(activity, LocalVideoActivity::class.java))
            R.id.ll_local_photo -> startActivity(Intent(activity, LocalPhotoActivity::class.java))
            else -> {}
        }
    }
}
