/*
 * Returns the rendering map of the first ad response; the list must hold a DTBAdResponse at index
 * 0.
 */
package unnamed;

import com.amazon.device.ads.DTBAdResponse;

import java.util.ArrayList;

public final class DtbRenderingMapExtractor implements ResultExtractor {
    @Override // unnamed.ResultExtractor
    public final Object extract(ArrayList arrayList, AdContext adContext) {
        return ((DTBAdResponse) arrayList.get(0)).getRenderingMap();
    }
}
