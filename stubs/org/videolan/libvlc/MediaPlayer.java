/* Stand-in for libVLC (org.videolan.libvlc, native, cannot load here): MediaPlayer keeps the playing state of its
 * Media and reports Buffering/Playing on play() and Stopped on stop() to its EventListener on the main thread,
 * as libVLC does; no video is decoded. */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

public class MediaPlayer {

    public static class Event {
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;

        public final int type;
        private final float buffering;

        Event(int type, float buffering) {
            this.type = type;
            this.buffering = buffering;
        }

        /** Buffer fill in percent, for Buffering events. */
        public float getBuffering() {
            return buffering;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Media media;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Vout vout = new Vout();
    private volatile EventListener listener;
    private String aspectRatio;
    private float scale;
    private boolean playing;
    private boolean released;

    public MediaPlayer(Media media) {
        this.media = media;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Aspect ratio and scale are only stored here, while libVLC applies them to the rendered
     * video.
     */
    public void setAspectRatio(String aspect) {
        aspectRatio = aspect;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Unlike libVLC, which opens and decodes the Media first, this posts Buffering at 100 and then
     * Playing at once; no stream is read, and no EndReached or error event ever follows.
     */
    public synchronized void play() {
        if (released || playing) {
            return;
        }
        playing = true;
        fire(new Event(Event.Buffering, 100f));
        fire(new Event(Event.Playing, 0f));
    }

    public synchronized void stop() {
        if (released || !playing) {
            return;
        }
        playing = false;
        fire(new Event(Event.Stopped, 0f));
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized void release() {
        playing = false;
        released = true;
        listener = null;
    }

    public void detachViews() {
        vout.detachViews();
    }

    private void fire(final Event event) {
        main.post(() -> {
            EventListener l = listener;
            if (l != null) {
                l.onEvent(event);
            }
        });
    }

    private static class Vout implements IVLCVout {
        private TextureView view;
        private boolean attached;
        private int width;
        private int height;

        @Override
        public void setVideoView(TextureView videoView) {
            view = videoView;
        }

        @Override
        public void attachViews() {
            attached = view != null;
        }

        @Override
        public void detachViews() {
            attached = false;
        }

        @Override
        public boolean areViewsAttached() {
            return attached;
        }

        @Override
        public void setWindowSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
