/*
 * Handles a tap on the fragment's tishiDialog: it stops the fragment, shows the player's
 * disconnected view, swaps both title icons, schedules TishiDialogRunnable after 1000 ms, and then
 * dismisses the dialog.
 */
package com.norlatec.dvtime.fragment

import android.view.View

import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseApplication

class TishiDialogClickListener(val fragment: CarFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.stop()
        fragment.vlc!!.showDisConnectView()
        fragment.rtBinding!!.title.ivLeft!!.setImageResource(R.mipmap.icon_add_device)
        fragment.rtBinding!!.title.ivRight!!.setImageResource(R.mipmap.icon_item_help)
        BaseApplication.handler.postDelayed(TishiDialogRunnable(this), 1000)
        fragment.tishiDialog!!.dismiss()
    }

}
