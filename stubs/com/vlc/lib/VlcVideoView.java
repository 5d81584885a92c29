/* Stand-in for the com.vlc.lib VlcVideoView library (not served): VlcVideoView, the TextureView a libVLC
 * MediaPlayer draws into. It hands itself to the player's IVLCVout, drives play/stop and reports the playback events
 * to its MediaListenerEvent on the main thread. */
package com.vlc.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;

import com.vlc.lib.listener.MediaListenerEvent;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.MediaPlayer;

public class VlcVideoView extends TextureView {

    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private MediaListenerEvent listener;

    public VlcVideoView(Context context) {
        super(context);
    }

    public VlcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaListenerEvent(MediaListenerEvent listener) {
        this.listener = listener;
    }

    /** Uses {@code player} from now on and attaches this view as its video output. */
    public void setMedia(MediaPlayer player) {
        mediaPlayer = player;
        if (player != null) {
            IVLCVout vout = player.getVLCVout();
            vout.setVideoView(this);
            vout.attachViews();
        }
    }

    /** Plays from the start: reports eventPlayInit(true), then eventPlay(true). */
    public void startPlay() {
        MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        if (!player.getVLCVout().areViewsAttached()) {
            player.getVLCVout().setVideoView(this);
            player.getVLCVout().attachViews();
        }
        player.play();
        if (!player.isPlaying()) {
            return; // released player
        }
        report(l -> {
            l.eventPlayInit(true);
            l.eventPlay(true);
        });
    }

    /** Resumes the current player; reports eventPlay(true). */
    public void start() {
        MediaPlayer player = mediaPlayer;
        if (player == null || player.isPlaying()) {
            return;
        }
        player.play();
        if (player.isPlaying()) {
            report(l -> l.eventPlay(true));
        }
    }

    /** Stops and detaches the current player; reports eventStop(false). */
    public void onStop() {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            player.stop();
            player.getVLCVout().detachViews();
        }
        report(l -> l.eventStop(false));
    }

    public boolean isPlaying() {
        MediaPlayer player = mediaPlayer;
        return player != null && player.isPlaying();
    }

    private interface Report {
        void to(MediaListenerEvent listener);
    }

    private void report(final Report event) {
        main.post(() -> {
            MediaListenerEvent l = listener;
            if (l != null) {
                event.to(l);
            }
        });
    }
}
