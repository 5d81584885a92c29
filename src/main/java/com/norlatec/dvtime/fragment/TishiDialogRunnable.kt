package com.norlatec.dvtime.fragment

/**
 * Second step of the disconnect confirmation, posted by TishiDialogClickListener once the screen
 * shows the disconnected state: drops the phone's Wi-Fi and then resets the listener's fragment.
 */
class TishiDialogRunnable(private val listener: TishiDialogClickListener) : Runnable {
    override fun run() {
        WifiDisconnectTask(listener.fragment).run()
    }
}
