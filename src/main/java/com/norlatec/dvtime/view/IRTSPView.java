/*
 * Contract for a live stream view. It covers playback control and state queries, switching into
 * and out of full screen, the connected and disconnected displays, and the record and SD card
 * indicators. Clicks on the view's child buttons are reported to a single listener by view id.
 */
package com.norlatec.dvtime.view;

import android.widget.FrameLayout;

public interface IRTSPView {

    /**
     * 播放型录像 播放中获取当前是否处于缓存状态
     */
    boolean isBuffering();

    /**
     * 恢复播放
     */
    void resumePlay();

    /**
     * 获取播放状态
     */
    int getPlayState();

    /**
     * 播放视频
     */
    void startPlay();

    /**
     * 是否在播放过程中
     */
    boolean isPlaying();

    /**
     * 释放视频资源
     */
    void releasePlay();

    /**
     * 停止播放视频
     *
     * @param isClearLastScreen 是否清除最后一帧数据
     */
    void stopPlay(boolean isClearLastScreen);

    /**
     * 强制播放，不管是否在播放过程中
     */
    void startForcePlay();

    /**
     * 是否全屏状态
     */
    boolean isFullScreen();

    /**
     * 退出全屏状态
     */
    void exitFullScreen();

    /**
     * 视图显示
     */
    void showConnectView();

    /**
     * 视图显示
     */
    void showDisConnectView();

    /**
     * 是否准备播放
     */
    boolean isResumePlay();

    /**
     * 设置点击监听
     */
    void setOnViewClickListener(OnRTSPViewClickListener listener);

    /**
     * 设置录像按钮状态
     */
    void setRecordState(boolean isRec);

    /**
     * 设置SD卡状态
     */
    void setSDCardState(boolean hasSDCard);

    void changeAudioState(boolean isNeedAudio);

    void setSpaceView(FrameLayout container);

    void onStreamViewEvent(int flag);

    public interface OnRTSPViewClickListener {
        /**
         * Receives the id of the tapped child view, so one listener can tell several buttons
         * apart.
         */
        void onClick(int viewId);
    }

}
