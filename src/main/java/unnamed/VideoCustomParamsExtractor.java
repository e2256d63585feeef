/*
 * Returns the default video request custom params of the first ad response in the list. The list
 * must be non-empty, and its first element must be that response type.
 */
package unnamed;

import com.amazon.device.ads.DTBAdResponse;

import java.util.ArrayList;

public final class VideoCustomParamsExtractor implements ResultExtractor {
    @Override
    public final Object extract(ArrayList arrayList, AdContext adContext) {
        return ((DTBAdResponse) arrayList.get(0)).getDefaultVideoAdsRequestCustomParams();
    }
}
