/* Stand-in for libVLC (org.videolan.libvlc, native, cannot load here): IVLCVout, the video output of a MediaPlayer.
 * It only keeps the view, the attached flag and the window size; nothing is rendered. */
package org.videolan.libvlc;

import android.view.TextureView;

public interface IVLCVout {

    interface Callback {
        void onSurfacesCreated(IVLCVout vlcVout);

        void onSurfacesDestroyed(IVLCVout vlcVout);
    }

    void setVideoView(TextureView videoView);

    void attachViews();

    void detachViews();

    boolean areViewsAttached();

    void setWindowSize(int width, int height);
}
