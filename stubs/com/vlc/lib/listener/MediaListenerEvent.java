/* Stand-in for the com.vlc.lib VlcVideoView library (not served): MediaListenerEvent, the playback events
 * VlcVideoView reports (on the main thread). */
package com.vlc.lib.listener;

public interface MediaListenerEvent {

    void eventBuffing(int event, float buffing);

    void eventStop(boolean isPlayError);

    void eventError(int event, boolean show);

    void eventPlay(boolean isPlaying);

    void eventPlayInit(boolean openClose);
}
