/* Stand-in for the com.vlc.lib VlcVideoView library (not served): VLCOptions.getLibOptions gives the option list
 * a LibVLC is created with (live RTSP stream over TCP, low latency). */
package com.vlc.lib.listener.util;

import android.content.Context;

import java.util.ArrayList;

public class VLCOptions {

    public static ArrayList<String> getLibOptions(Context context) {
        ArrayList<String> options = new ArrayList<>();
        options.add("--rtsp-tcp");
        options.add("--network-caching=150");
        options.add("--no-drop-late-frames");
        options.add("--no-skip-frames");
        return options;
    }
}
