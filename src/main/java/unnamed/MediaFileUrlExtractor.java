/*
 * Returns the URL of the first media file in the list; the context is ignored and an empty list
 * throws.
 */
package unnamed;

import com.yandex.mobile.ads.video.playback.model.MediaFile;

import java.util.ArrayList;

public final class MediaFileUrlExtractor implements ResultExtractor {
    @Override
    public final Object extract(ArrayList mediaFiles, AdContext requestContext) {
        return ((MediaFile) mediaFiles.get(0)).getUrl();
    }
}
