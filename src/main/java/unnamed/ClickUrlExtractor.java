/*
 * Returns the click URL of the first campaign in the list; the context is unused, and an empty
 * list throws IndexOutOfBoundsException.
 */
package unnamed;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;

public final class ClickUrlExtractor implements ResultExtractor {

    @Override
    public final Object extract(ArrayList ads, AdContext context) {
        return ((CampaignEx) ads.get(0)).getClickURL();
    }
}
