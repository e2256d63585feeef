/*
 * Returns the video redirect URL of the first ad parameters entry; the context is ignored and an
 * empty list throws.
 */
package unnamed;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.response.AdParams;

public final class VideoRedirectUrlExtractor implements ResultExtractor {
    @Override
    public final Object extract(ArrayList adParamsList, AdContext requestContext) {
        return ((AdParams) adParamsList.get(0)).getVideoRedirectUrl();
    }
}
