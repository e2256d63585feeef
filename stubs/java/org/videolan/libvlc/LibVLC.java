// Stand-in for libVLC's org.videolan.libvlc.LibVLC (the native engine cannot run on the JVM).
package org.videolan.libvlc;

import android.content.Context;
import java.util.List;

public class LibVLC {
    public final List<String> options;
    private boolean released;

    public LibVLC(Context context, List<String> options) {
        this.options = options;
    }

    /** The native library's version string; the stand-in has no native library and answers null. */
    public static String version() {
        return null;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
