// Stands for the platform statics the copied Media3 and Tink classes touch at class init (Media3's Util device text).
package unnamed;

import androidx.media3.common.util.Util;

public final class PlatformInfo {
    public static final String TEXT = Util.DEVICE_DEBUG_INFO;
    /** Read by the copied Tink classes only to initialise this class; the value is not used. */
    public static final int MARKER = 0;

    private PlatformInfo() {
    }
}
