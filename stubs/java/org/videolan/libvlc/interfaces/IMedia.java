// Stand-in for libVLC's org.videolan.libvlc.interfaces.IMedia.
package org.videolan.libvlc.interfaces;

import android.net.Uri;

/**
 * Declares only a URI getter, option adding, hardware decoder switching and release, unlike
 * libVLC's IMedia, which also offers parsing, metadata and duration.
 */
public interface IMedia {
    /** A track of the media: its type (Track.Type), id and name. */
    class Track {
        public static class Type {
            public static final int Unknown = -1;
            public static final int Audio = 0;
            public static final int Video = 1;
            public static final int Text = 2;
        }

        public final int type;
        public final String id;
        public final String name;

        public Track(int type, String id, String name) {
            this.type = type;
            this.id = id;
            this.name = name;
        }
    }

    Uri getUri();

    void addOption(String option);

    void setHWDecoderEnabled(boolean enabled, boolean force);

    void release();
}
