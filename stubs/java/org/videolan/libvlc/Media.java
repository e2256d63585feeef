// Stand-in for libVLC's org.videolan.libvlc.Media: holds the media URL and its options.
package org.videolan.libvlc;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import org.videolan.libvlc.interfaces.IMedia;

public class Media implements IMedia {
    private final Uri uri;
    public final List<String> options = new ArrayList<>();
    public boolean hwDecoderEnabled = true;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void addOption(String option) {
        options.add(option);
    }

    @Override
    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoderEnabled = enabled;
    }

    /**
     * Does nothing here, unlike libVLC, which releases the native media.
     */
    @Override
    public void release() {
    }
}
