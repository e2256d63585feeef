// Stands for Media3's Format as the copied VideoFrameMetadataListener passes it (Format is final, so it is carried).
package unnamed;

import androidx.media3.common.Format;

public final class MediaFormatInfo {
    public final Format format;

    public MediaFormatInfo(Format format) {
        this.format = format;
    }
}
