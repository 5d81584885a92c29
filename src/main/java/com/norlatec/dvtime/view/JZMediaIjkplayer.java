/*
 * Prepare builds a new IjkMediaPlayer, registers this object for all seven of its event kinds and
 * starts loading the current URL without blocking. The control methods forward straight to that
 * player, so start, pause, seekTo, setSurface, setVolume and isPlaying need prepare to have run
 * first; only release, getCurrentPosition and getDuration check for a missing player. Each event
 * is turned into a call on whichever Jzvd is current when the posted task runs, not when the event
 * fired.
 */
package com.norlatec.dvtime.view;

import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The Jiaozi player's media engine over ijkplayer. JZMediaManager calls prepare, setSurface and
 * release on its own thread; the player's events are handed to the current Jzvd on the main
 * thread, as the library's JZMediaSystem does for android.media.MediaPlayer.
 */
public class JZMediaIjkplayer extends JZMediaInterface implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener {

    /**
     * MEDIA_INFO_VIDEO_RENDERING_START
     */
    private static final int INFO_RENDERING_START = 3;

    /**
     * Null until the first prepare; each later prepare replaces it with a new instance.
     */
    private IjkMediaPlayer ijkMediaPlayer;

    @Override
    public void start() {
        ijkMediaPlayer.start();
    }

    @Override
    public void prepare() {
        // A fresh player per prepare, so listeners and data source are set on a clean instance
        // every time.
        ijkMediaPlayer = new IjkMediaPlayer();
        ijkMediaPlayer.setOnPreparedListener(this);
        ijkMediaPlayer.setOnCompletionListener(this);
        ijkMediaPlayer.setOnBufferingUpdateListener(this);
        ijkMediaPlayer.setOnSeekCompleteListener(this);
        ijkMediaPlayer.setOnErrorListener(this);
        ijkMediaPlayer.setOnInfoListener(this);
        ijkMediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            // The URL comes from the inherited jzDataSource; prepareAsync returns at once and
            // onPrepared arrives later.
            ijkMediaPlayer.setDataSource(jzDataSource.getCurrentUrl().toString());
            ijkMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure here is only printed; no error event is posted, so the view gets no
            // onError from it.
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        ijkMediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return ijkMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        ijkMediaPlayer.seekTo(time);
    }

    @Override
    public void release() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.release();
        }
    }

    @Override
    public long getCurrentPosition() {
        // Before the first prepare these report 0 instead of failing.
        return ijkMediaPlayer != null ? ijkMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return ijkMediaPlayer != null ? ijkMediaPlayer.getDuration() : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        ijkMediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        ijkMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    /**
     * The app never changes the speed, so this plays on at normal speed.
     */
    @Override
    public void setSpeed(float speed) {
    }

    /**
     * Playback starts at once and the player is told, without waiting for the first frame.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Playback starts on the player's callback thread before the view hears about it on the
        // main thread.
        ijkMediaPlayer.start();
        postToJzvd(new Runnable() {
            @Override
            public void run() {
                JzvdMgr.getCurrentJzvd().onPrepared();
            }
        });
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        postToJzvd(new Runnable() {
            @Override
            public void run() {
                JzvdMgr.getCurrentJzvd().onAutoCompletion();
            }
        });
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, final int percent) {
        postToJzvd(new Runnable() {
            @Override
            public void run() {
                JzvdMgr.getCurrentJzvd().setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        postToJzvd(new Runnable() {
            @Override
            public void run() {
                JzvdMgr.getCurrentJzvd().onSeekComplete();
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer mp, final int what, final int extra) {
        postToJzvd(new Runnable() {
            @Override
            public void run() {
                JzvdMgr.getCurrentJzvd().onError(what, extra);
            }
        });
        // Returning true tells the player the error has been handled.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, final int what, final int extra) {
        postToJzvd(new Runnable() {
            @Override
            public void run() {
                Jzvd jzvd = JzvdMgr.getCurrentJzvd();
                // A first rendered frame while the view is still preparing, even after a changed
                // URL, is treated as prepared as well; every other info code is passed through
                // with its values.
                if (what == INFO_RENDERING_START && (jzvd.currentState == Jzvd.CURRENT_STATE_PREPARING
                        || jzvd.currentState == Jzvd.CURRENT_STATE_PREPARING_CHANGING_URL)) {
                    jzvd.onPrepared();
                } else {
                    jzvd.onInfo(what, extra);
                }
            }
        });
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        // The size goes into the manager's shared fields at once, so it is stored even if no Jzvd
        // is current when the posted task runs.
        JZMediaManager.instance().currentVideoWidth = width;
        JZMediaManager.instance().currentVideoHeight = height;
        postToJzvd(new Runnable() {
            @Override
            public void run() {
                JzvdMgr.getCurrentJzvd().onVideoSizeChanged();
            }
        });
    }

    /**
     * Runs the call on the main thread, if a player is still current by then.
     */
    private static void postToJzvd(final Runnable call) {
        // Values such as percent, what and extra are captured when the event fires, while the
        // target Jzvd is looked up only when the task runs on the main thread.
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JzvdMgr.getCurrentJzvd() != null) {
                    call.run();
                }
            }
        });
    }
}
