package com.norlatec.dvtime.fragment

import com.norlatec.dvtime.base.BaseApplication
import com.norlatec.dvtime.utils.NetUtils

class WifiDisconnectTask(private val fragment: CarFragment) : Runnable
{
    override fun run() {
        NetUtils.disconnectWifi()
        // Waits 2.5 s after disconnecting before resetToStartState() runs through the handler.
        BaseApplication.handler.postDelayed({ fragment.resetToStartState() }, 2500L)
    }
}
