package com.norlatec.dvtime.fragment

import android.view.View
import android.widget.Toast
import com.norlatec.dvtime.R
import com.norlatec.dvtime.net.NetHelper
import com.norlatec.dvtime.utils.AppUtils
import com.norlatec.dvtime.utils.CacheUtils

/**
 * With Wi-Fi on, "nodv" brands get a notice and other brands go to checkCardThenSnapshot; with Wi-Fi off,
 * the system Wi-Fi settings open.
 */
class WifiCheckClickListener(private val fragment: CarFragment) : View.OnClickListener{
    override fun onClick(it: View)
    {
        NetHelper.check_WiFi_sw_en(object : NetHelper.IDataListener
        {
            override fun success(enabled: Boolean)
            {
                if (enabled)
                {
                    // "brand" may not be cached yet on the first connection; that counts as supported.
                    val brand = CacheUtils.getString("brand")
                    if (brand != null && brand.contains("nodv") ){
                        Toast.makeText(fragment.activity, fragment.getString(R.string.not_support_recording), Toast.LENGTH_SHORT).show()
                    }else{
                        fragment.checkCardThenSnapshot()
                    }
                } else
                {
                    AppUtils.startWiFiActivity(fragment.activity)
                }
            }
        })
    }

}
