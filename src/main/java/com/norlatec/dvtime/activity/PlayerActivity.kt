/*
 * Plays one video, given by the url intent extra, in a Jzvd player backed by JZMediaIjkplayer, and
 * puts an optional thumbnail from the thumb extra into the player's thumbnail image. Playback is
 * started at the end of initData, and all videos are released whenever the screen is paused.
 */
package com.norlatec.dvtime.activity

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.norlatec.dvtime.R
import com.norlatec.dvtime.base.BaseActivity
import com.norlatec.dvtime.databinding.ActivityPlayerBinding
import com.norlatec.dvtime.view.JZMediaIjkplayer
import com.norlatec.dvtime.view.TitleView
import java.io.File

class PlayerActivity : BaseActivity() {

        var binding: ActivityPlayerBinding? = null
        override fun getContentView(): View {
                binding = initView(R.layout.activity_player)
                return binding!!.root
        }

        override fun initHeader(title: TitleView) {
        }

        override fun initData() {
                val video_url = intent.getStringExtra("url")
                val video_thumb = intent.getStringExtra("thumb")
                // Set globally on Jzvd before the player is set up and started.
                Jzvd.setMediaInterface(JZMediaIjkplayer())
                binding!!.video.setUp(video_url, "", 0)
                if (!TextUtils.isEmpty(video_thumb)) {
                        // A thumb starting with http in any letter case, so https too, is loaded
                        // as a URL; anything else is treated as a local file path.
                        if (video_thumb!!.startsWith("http", true)) {
                                Glide.with(this).asBitmap().load(video_thumb)
                                        .into(object : SimpleTarget<Bitmap>() {
                                                override fun onResourceReady(
                                                        resource: Bitmap,
                                                        transition: Transition<in Bitmap>?
                                                ) {
                                                        // Glide delivers the decoded bitmap in this
                                                        // callback, which places it in the player's
                                                        // thumbnail view.
                                                        binding!!.video.thumbImageView.setImageBitmap(resource)
                                                }
                                        })
                        } else {
                                Glide.with(this).asBitmap().load(File(video_thumb))
                                        .into(object : SimpleTarget<Bitmap>() {
                                                override fun onResourceReady(
                                                        resource: Bitmap,
                                                        transition: Transition<in Bitmap>?
                                                ) {
                                                        binding!!.video.thumbImageView.setImageBitmap(resource)
                                                }
                                        })
                        }
                }

                binding!!.video.startVideo()
        }

        override fun onPause() {
                super.onPause()
                // Releases every Jzvd video, not only this one, each time the screen is paused.
                Jzvd.releaseAllVideos()

        }

        override fun onBackPressed() {
                // When Jzvd.backPress returns true the activity finishes itself and skips the
                // default back handling.
                if (Jzvd.backPress()) {
                        finish()
                        return
                }
                super.onBackPressed()
        }

        override fun onDestroy() {
                super.onDestroy()
                // Runs after super.onDestroy and removes the player's child views.
                binding!!.video.removeAllViews()
        }


        override fun initListener() {
        }


}
