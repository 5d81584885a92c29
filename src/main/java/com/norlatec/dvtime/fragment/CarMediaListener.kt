package com.norlatec.dvtime.fragment

import android.util.Log
import com.norlatec.dvtime.base.BaseApplication
import com.vlc.lib.listener.MediaListenerEvent

class CarMediaListener(private val fragment: CarFragment) : MediaListenerEvent
{
    override fun eventStop(isPlayError: Boolean)
    {
        Log.i("twy", "isPlayError" + isPlayError)
        // On a play error, fullscreen is left first, then playback is stopped, media cleared and
        // the error flag set; resetToStartState() is posted to the handler rather than called here.
        if (isPlayError)
        {
            if (fragment.vlc!!.isFullscreen)
            {
                fragment.vlc!!.isFullscreen = false
                fragment.vlc!!.exitFullScreen()
            }
            fragment.stop()
            fragment.vlc!!.binding.player.onStop()
            fragment.vlc!!.media = null
            fragment.vlc!!.isPlayError = true
            BaseApplication.handler.post(Runnable { fragment.resetToStartState() })
        }


    }


    override fun eventError(event: Int, show: Boolean)
    {
        Log.i("twy", "eventError" + show)
    }

    override fun eventBuffing(event: Int, buffing: Float)
    {

    }

    override fun eventPlay(isPlaying: Boolean)
    {
        Log.i("twy", "isPlaying" + isPlaying)
    }


    override fun eventPlayInit(openClose: Boolean)
    {

    }
}
