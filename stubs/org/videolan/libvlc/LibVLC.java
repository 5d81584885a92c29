/* Stand-in for libVLC (org.videolan.libvlc, native, cannot load here): LibVLC, the library instance. It only
 * keeps the options it was created with; no native library is loaded. release() marks it released. */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

public class LibVLC {

    private final ArrayList<String> options;
    private boolean released;

    public LibVLC(Context context, ArrayList<String> options) {
        this.options = options == null ? new ArrayList<String>() : new ArrayList<>(options);
    }

    public void release() {
        released = true;
    }
}
