/*
 * Pulls the ad params out of the first element of the calls list, ignoring the context.
 */
package unnamed;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.response.AdParams;

public final class AdParamsExtractor implements ResultExtractor {
    @Override
    public Object extract(ArrayList calls, AdContext context) {
        return ((AdParams) calls.get(0)).getAdParams();
    }
}
