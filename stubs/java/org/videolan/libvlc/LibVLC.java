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

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
