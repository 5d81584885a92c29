/*
 * Wraps a LibVLC player in a FrameLayout inflated from a data binding layout, together with play,
 * audio, record, camera and full screen controls. The host first attaches it with setSpaceView and
 * sets a click listener. It then switches between the connected and disconnected displays, and
 * starts or stops playback. Full screen moves the view between the host container and the activity
 * content view, then rebuilds the player at the new window size. Player events go to a shared
 * Handler, and a TimeHandler refreshes an on-screen clock every second while the controls are
 * shown.
 */
package com.norlatec.dvtime.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.norlatec.dvtime.R;
import com.norlatec.dvtime.base.Constants;
import com.norlatec.dvtime.base.PageManager;
import com.norlatec.dvtime.databinding.VlcStreamViewBinding;
import com.norlatec.dvtime.utils.AppUtils;
import com.vlc.lib.listener.util.VLCOptions;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class VLCRTSPView extends FrameLayout implements IVLCVout.Callback, IRTSPView, View.OnClickListener {
    //全屏
    public static final int MODE_FULL_SCREEN = 1;
    //普通
    public static final int MODE_NORMAL = 2;

    private String path;

    /**
     * Player event codes are sent in Message.arg1, not in what.
     */
    public static final int MSG_VIDEOVIEWER_STOP = 1001;
    public static final int MSG_VIDEOVIEWER_NEWLAYOUT = 1002;
    public static final int MSG_VIDEOVIEWER_START = 1003;
    /**
     * Static, so it is shared by every instance; setHandler on any view replaces it for all, and
     * the static listener class reads it directly.
     */
    private static Handler mHandler;

    private static String TAG = "VideoViewer";
    private int mVideoHeight;
    private int mVideoWidth;
    private int mVideoVisibleHeight;
    private int mVideoVisibleWidth;
    private int mSarNum;
    private int mSarDen;
    private LibVLC libvlc;
    /**
     * Static and shared by all instances, so releaseMediaPlayer on any view releases the one
     * current player.
     */
    private static MediaPlayer mMediaPlayer;
    private static Media mMedia;
    /**
     * Reused by createPlayer for as long as it is non-null, so a new path takes effect only after
     * releasePlayer has set it to null.
     */
    public Media media;
    private Context mContext;

    private SurfaceHolder surfaceHolder;
    private FrameLayout mContainer;
    private TimeHandler mTimeHandler;
    public boolean hasSDCard = true;
    private IRTSPView.OnRTSPViewClickListener mRTSPListener;
    // 当前摄像头id
    public int mCameraId = 0;
    //显示模式
    private int mCurPlayMode = MODE_NORMAL;
    /**
     * Set by startPlayView and cleared by stopPlayView whether or not the view is connected.
     */
    public boolean isStartRTSPing;

    /**
     * Guards the connect and disconnect views so that each one acts only on a real change of
     * state.
     */
    public boolean isConnected;
    public VlcStreamViewBinding binding;
    /**
     * createPlayer reads this flag, not mCurPlayMode, to pick the window size.
     */
    public boolean isFullscreen;
    RelativeLayout rl;

    /**
     * Created once per view, using the options of the current activity; releasePlay releases it.
     */
    LibVLC libVLC = new LibVLC(getContext(), VLCOptions.getLibOptions(PageManager.getCurrentActivity()));

    /**
     * Holds the view only weakly, so the player's callbacks do not keep the view alive.
     */
    private MediaPlayer.EventListener mPlayerListener = new MyPlayerListener(this);
    public boolean isRecord = true;
    public int layoutW;
    public int layoutH;

    public VLCRTSPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();

    }

    public VLCRTSPView(Context context) {
        this(context, null);
        mContext = context;

    }

    /**
     * When set, the next start() clears it and rebuilds the player in the normal layout.
     */
    public boolean isPlayError;

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.vlc_stream_view, null, false);
        addView(binding.getRoot());
        mTimeHandler = new TimeHandler(binding.deviceTimeTv);
        binding.playBtn.setOnClickListener(this);
        binding.audioStateBtn.setOnClickListener(this);
        binding.fullScreen.setOnClickListener(this);
        binding.noDeviceView.setOnClickListener(this);
        binding.ivFR.setOnClickListener(this);
        binding.rbRec.setOnClickListener(this);
        // A double tap on the video toggles full screen. The flag is set before enterFullScreen
        // because createPlayer reads it there.
        binding.player.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View view) {
                if (isFullscreen) {
                    isFullscreen = false;
                    exitFullScreen();

                } else {
                    isFullscreen = true;
                    enterFullScreen();
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Five of the buttons are passed to the listener by id, so setOnViewClickListener must
        // have been called before they can be tapped; the listener is used without a null check.
        switch (v.getId()) {
            case R.id.rb_rec:
            case R.id.iv_f_r:
            case R.id.play_btn:
            case R.id.audio_state_btn:
            case R.id.no_device_view:
                mRTSPListener.onClick(v.getId());
                break;


            case R.id.full_screen:
                isFullscreen = !isFullscreen;
                binding.player.setKeepScreenOn(true);
                if (isFullscreen) {
                    enterFullScreen();
                } else {
                    exitFullScreen();

                }
                break;

        }

    }

    /**
     * Any earlier shared player is released first. A new Media is built from the path only when
     * none is kept, with hardware decoding off and a 100 ms network cache. In normal mode the
     * window takes the container's size: a 720×405 container gives a 720×405 window and the aspect
     * "720:405". Full screen passes DISPLAYH as the width and DISPLAYW as the height. Scale 0 lets
     * LibVLC fit the video to the window. The normal branch needs setSpaceView to have been called
     * already.
     */
    public void createPlayer(String videoPath, boolean autoPlay, int currentWidth) {
        path = videoPath;
        releaseMediaPlayer();
        if (media == null) {
            media = new Media(libVLC, Uri.parse(videoPath));
            media.setHWDecoderEnabled(false, false);
            media.addOption(":network-caching=100");
        }
        mMediaPlayer = new MediaPlayer(media);
        mMediaPlayer.setEventListener(mPlayerListener);
        binding.player.setMedia(mMediaPlayer);
        //设置视频窗口
        if (isFullscreen) {
            mMediaPlayer.getVLCVout().setWindowSize(Constants.DISPLAYH, Constants.DISPLAYW);
            mMediaPlayer.setAspectRatio(Constants.DISPLAYH + ":" + Constants.DISPLAYW);
            mMediaPlayer.setScale(0);
        } else {
            mMediaPlayer.getVLCVout().setWindowSize(mContainer.getWidth(), mContainer.getHeight());
            mMediaPlayer.setAspectRatio(mContainer.getWidth() + ":" + mContainer.getHeight());
            mMediaPlayer.setScale(0);
        }
        binding.player.startPlay();
    }

    /**
     * 释放播放器
     */
    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer.detachViews();
        }
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {
        // Resets the controls first, then releases and clears the media, so the next createPlayer
        // parses the path again.
        stopPlayView();
        if (media == null) {
            return;
        }
        media.release();
        media = null;
        binding.player.onStop();
    }

    /**
     * There are three cases. Kept media resumes the existing player. After a playback error the
     * flag is cleared and the view re-attached. Otherwise the path is stored and exitFullScreen
     * rebuilds the player in portrait. Only the last case updates path.
     */
    public void start(String path, boolean autoPlay, int currentWidth) {
        if (media != null) {
            binding.player.start();
        } else if (isPlayError) {
            isPlayError = false;
            mContainer.removeView(this);
            exitFullScreen();
        } else {
            this.path = path;
            exitFullScreen();
        }

    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void startPlayView() {
        // Acts only while connected: it shows the live controls, sets the camera icon and keeps
        // the screen on.
        if (isConnected) {
            binding.playBtn.setVisibility(GONE);
            binding.audioStateBtn.setVisibility(VISIBLE);
            binding.deviceTimeTv.setVisibility(VISIBLE);
            // Starts the clock loop: each message 1 redraws the time and posts the next one a
            // second later.
            mTimeHandler.sendEmptyMessage(1);
            binding.fullScreen.setVisibility(VISIBLE);
            binding.ivFR.setVisibility(VISIBLE);
            binding.ivFR.setImageResource(mCameraId == 0 ? R.mipmap.icon_view_front : R.mipmap.icon_view_rear);
            binding.rbRec.setVisibility(VISIBLE);
            binding.player.setKeepScreenOn(true);

            isStartRTSPing = true;

        }
    }

    public void switchFR() {
        binding.ivFR.setImageResource(mCameraId == 0 ? R.mipmap.icon_view_front : R.mipmap.icon_view_rear);
    }

    private void stopPlayView() {
        Log.i(TAG, "stopPlayView isConnected:" + isConnected);
        if (isConnected) {
            binding.playBtn.setVisibility(VISIBLE);
            binding.audioStateBtn.setVisibility(GONE);
            binding.deviceTimeTv.setVisibility(GONE);
            binding.ivFR.setVisibility(GONE);
            // Stops the clock loop; without this the text would keep updating while hidden.
            if (mTimeHandler.hasMessages(1)) {
                mTimeHandler.removeMessages(1);
            }
            binding.recordingView.setVisibility(GONE);
            binding.fullScreen.setVisibility(GONE);
            binding.noSdcardIv.setVisibility(GONE);
            binding.rbRec.setVisibility(GONE);
            binding.player.setKeepScreenOn(false);

        }
        isStartRTSPing = false;
    }

    public void enterFullScreen() {
        // Switches to landscape without the status bar and reparents the view into the activity's
        // content view. createPlayer then runs with the full screen size, because callers set
        // isFullscreen first.
        mCurPlayMode = MODE_FULL_SCREEN;
        ImmersionBar.hideStatusBar(PageManager.getCurrentActivity().getWindow());
        AppUtils.scanForActivity(mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup decorView = (ViewGroup) AppUtils.scanForActivity(mContext).findViewById(android.R.id.content);
        // A view can have only one parent, so it has to leave the container before it is added to
        // the content view.
        mContainer.removeView(this);
        decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        binding.fullScreen.setImageResource(R.mipmap.ic_player_shrink);
        createPlayer(path, true, 600);
    }

    @Override
    public void setSpaceView(FrameLayout container) {

        // The container is kept for its size in createPlayer and for re-adding the view when full
        // screen ends.
        mContainer = container;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContainer.addView(this, layoutParams);
    }

    @Override
    public void onSurfacesCreated(IVLCVout vout) {
    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vout) {
    }

    @Override
    public void setOnViewClickListener(OnRTSPViewClickListener listener) {
        mRTSPListener = listener;
    }

    @Override
    public void onStreamViewEvent(int flag) {

    }

    @Override
    public void resumePlay() {
        isResumePlay();
    }


    /** Releases the library instance when the view's owner is destroyed. */
    @Override
    public void releasePlay() {
        libVLC.release();
    }

    @Override
    public void stopPlay(boolean isClearLastScreen) {

    }

    @Override
    public void startPlay() {

    }

    @Override
    public void startForcePlay() {

    }

    @Override
    public boolean isFullScreen() {
        // Reads the mode set by enter and exit, which can differ from isFullscreen while a toggle
        // is in progress.
        return mCurPlayMode == MODE_FULL_SCREEN;
    }

    @Override
    public void exitFullScreen() {
        // Cleared here too, so that a start after a disconnect in full screen builds a portrait player.
        isFullscreen = false;
        mCurPlayMode = MODE_NORMAL;
        ImmersionBar.showStatusBar(PageManager.getCurrentActivity().getWindow());
        AppUtils.scanForActivity(mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup decorView = (ViewGroup) AppUtils.scanForActivity(mContext).findViewById(android.R.id.content);
        // ViewGroup.removeView does nothing if the view is not a child, so this is harmless when
        // the view is not in full screen.
        decorView.removeView(this);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Clearing the container also removes this view if it is still attached there, so the
        // addView that follows cannot hit an existing parent.
        mContainer.removeAllViews();
        mContainer.addView(this, layoutParams);
        binding.fullScreen.setImageResource(R.mipmap.ic_player_enlarge);
        createPlayer(path, true, 600);
    }

    @Override
    public boolean isBuffering() {
        return false;
    }

    @Override
    public int getPlayState() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }


    @Override
    public boolean isResumePlay() {
        return false;
    }

    @Override
    public void showDisConnectView() {
        // Only a connected view switches to the disconnected display: it releases the player,
        // hides every control and shows the no-device view.
        if (isConnected) {
            releasePlayer();
            isConnected = false;
            binding.noSdcardIv.setVisibility(GONE);
            binding.noDeviceView.setVisibility(VISIBLE);
            binding.recordingView.setVisibility(GONE);
            binding.audioStateBtn.setVisibility(GONE);
            binding.deviceTimeTv.setVisibility(GONE);
            if (mTimeHandler.hasMessages(1)) {
                mTimeHandler.removeMessages(1);
            }
            binding.playBtn.setVisibility(GONE);
            binding.rbRec.setVisibility(GONE);

            binding.fullScreen.setVisibility(GONE);
            binding.ivFR.setVisibility(GONE);

        }
    }

    @Override
    public void showConnectView() {
        // Only on the first connect: it shows the play button alone and stops any running clock.
        if (!isConnected) {
            isConnected = true;
            binding.noDeviceView.setVisibility(GONE);
            binding.playBtn.setVisibility(VISIBLE);
            binding.rbRec.setVisibility(GONE);
            binding.noSdcardIv.setVisibility(GONE);
            binding.audioStateBtn.setVisibility(GONE);
            binding.deviceTimeTv.setVisibility(GONE);
            if (mTimeHandler.hasMessages(1)) {
                mTimeHandler.removeMessages(1);
            }
            binding.recordingView.setVisibility(GONE);
            binding.fullScreen.setVisibility(GONE);
            binding.ivFR.setVisibility(GONE);

            invalidate();

        }
    }

    @Override
    public void changeAudioState(boolean isNeedAudio) {

    }

    @Override
    public void setRecordState(boolean isRec) {
        isRecord = isRec;
        binding.recordingView.setVisibility(isRec ? VISIBLE : GONE);
        // The no-SD-card mark follows hasSDCard on every call, whatever the recording state is.
        binding.noSdcardIv.setVisibility(hasSDCard ? GONE : VISIBLE);
        binding.rbRec.setVisibility(VISIBLE);
        // While recording, the button shows the stop image; otherwise it shows the record image.
        if (isRec) {
            binding.rbRec.setImageResource(R.drawable.sel_rec_stop_pic);
        } else {
            binding.rbRec.setImageResource(R.drawable.sel_rec_recording_pic);
        }
    }

    public void setHasSDCardState(boolean hasSDCard) {
        // The field is set before setRecordState runs, so with no card the recording view hides
        // and the no-SD-card mark shows in the same step.
        this.hasSDCard = hasSDCard;
        if (!hasSDCard) {
            setRecordState(false);
        } else {
            binding.noSdcardIv.setVisibility(GONE);
        }
    }

    public void setVoiceState(boolean isMute) {
        binding.audioStateBtn.setActivated(isMute);

    }

    @Override
    public void setSDCardState(boolean hasSDCard) {

    }

    /**
     * Turns player events into view actions: end of stream releases the player, while Playing and
     * Stopped post the START and STOP codes to the shared handler.
     */
    private static class MyPlayerListener implements MediaPlayer.EventListener {
        private WeakReference<VLCRTSPView> mOwner;

        public MyPlayerListener(VLCRTSPView owner) {
            mOwner = new WeakReference<VLCRTSPView>(owner);
        }

        @Override
        public void onEvent(MediaPlayer.Event event) {
            VLCRTSPView player = mOwner.get();

            switch (event.type) {
                case MediaPlayer.Event.EndReached:
                    Log.w(TAG, "MediaPlayer EndReached");
                    player.releasePlayer();
                    break;
                case MediaPlayer.Event.Playing:
                    Log.e(TAG, "MediaPlayer Playing");
                    if (mHandler != null) {
                        Log.e(TAG, "MediaPlayer Playing 1");
                        Message msg = mHandler.obtainMessage();
                        msg.arg1 = MSG_VIDEOVIEWER_START;
                        mHandler.sendMessage(msg);
                    }
                    break;
                case MediaPlayer.Event.Buffering:
                    Log.e(TAG, "MediaPlayer Buffering:" + event.getBuffering());
                    break;
                case MediaPlayer.Event.Stopped:
                    Log.w(TAG, "MediaPlayer STOP");
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.arg1 = MSG_VIDEOVIEWER_STOP;
                        mHandler.sendMessage(msg);
                    }
                    break;
            }
        }
    }

    private static class TimeHandler extends Handler {
        private TextView mTextView;
        /**
         * Renders year/month/day followed by 24-hour time, using the default locale.
         */
        private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

        public TimeHandler(TextView textView) {
            WeakReference<TextView> timeRef = new WeakReference<TextView>(textView);
            mTextView = (TextView) timeRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mTextView != null) {
                mTextView.setText(mDateFormat.format(System.currentTimeMillis()));
                // Any message reschedules message 1, so the loop ends only when message 1 is
                // removed.
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    }
}
