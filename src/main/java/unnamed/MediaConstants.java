// Stands for Media3's Util statics as the copied Media3 classes call them under the name MediaConstants.
package unnamed;

import androidx.media3.common.MediaLibraryInfo;
import androidx.media3.common.util.Util;

public final class MediaConstants {
    public static final String INFO = Util.DEVICE_DEBUG_INFO;
    public static final String LABEL = MediaLibraryInfo.VERSION_SLASHY;

    private MediaConstants() {
    }

    public static String normalizeLanguage(String language) {
        return Util.normalizeLanguageCode(language);
    }

    public static int crc32(int start, byte[] bytes, int end, int initialValue) {
        return Util.crc32(bytes, start, end, initialValue);
    }
}
