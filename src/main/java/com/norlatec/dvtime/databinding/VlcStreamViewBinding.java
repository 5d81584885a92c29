/*
 * Holds the ten views of the stream screen, from the video player to the record, audio and
 * full-screen buttons, as public final fields set once by the constructor; a subclass supplies the
 * views it found in the inflated layout.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.vlc.lib.VlcVideoView;

/** Hand-written stand-in for the generated binding base class of res/layout/vlc_stream_view.xml. */
public abstract class VlcStreamViewBinding extends ViewDataBinding {
    public final ImageView audioStateBtn; // @+id/audio_state_btn
    public final TextView deviceTimeTv; // @+id/device_time_tv
    public final ImageView fullScreen; // @+id/full_screen
    public final ImageView ivFR; // @+id/iv_f_r
    public final LinearLayout noDeviceView; // @+id/no_device_view
    public final ImageView noSdcardIv; // @+id/no_sdcard_iv
    public final ImageView playBtn; // @+id/play_btn
    public final VlcVideoView player; // @+id/player
    public final ImageView rbRec; // @+id/rb_rec
    public final TextView recordingView; // @+id/recording_view

    /**
     * The views are taken by position in alphabetical field order, not in layout order; six of
     * them are ImageViews, so swapping two of those arguments still compiles but binds the wrong
     * view.
     */
    protected VlcStreamViewBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView audioStateBtn, TextView deviceTimeTv, ImageView fullScreen, ImageView ivFR,
            LinearLayout noDeviceView, ImageView noSdcardIv, ImageView playBtn, VlcVideoView player, ImageView rbRec,
            TextView recordingView) {
        // The super call has to come before the field assignments; localFieldCount is passed
        // through unchanged.
        super(bindingComponent, root, localFieldCount);
        this.audioStateBtn = audioStateBtn;
        this.deviceTimeTv = deviceTimeTv;
        this.fullScreen = fullScreen;
        this.ivFR = ivFR;
        this.noDeviceView = noDeviceView;
        this.noSdcardIv = noSdcardIv;
        this.playBtn = playBtn;
        this.player = player;
        this.rbRec = rbRec;
        this.recordingView = recordingView;
    }
}
