/* Stand-in for libVLC (org.videolan.libvlc, native, cannot load here): Media, a stream address with its options.
 * It keeps the Uri, the decoder setting and the options; release() marks it released. */
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Media {

    private final LibVLC libVLC;
    private final Uri uri;
    private final List<String> options = new ArrayList<>();
    private boolean hwDecoderEnabled = true;
    private boolean released;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoderEnabled = enabled;
    }

    public void addOption(String option) {
        options.add(option);
    }

    public void release() {
        released = true;
    }
}
