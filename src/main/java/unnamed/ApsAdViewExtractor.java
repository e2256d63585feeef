/*
 * Returns the ad view of the first list element, cast to ApsAd; an empty list throws and the
 * context is unused.
 */
package unnamed;

import com.amazon.aps.ads.ApsAd;

import java.util.ArrayList;

public final class ApsAdViewExtractor implements ResultExtractor {

   @Override
   public final Object extract(ArrayList list, AdContext context) {
      return ((ApsAd)list.get(0)).getAdView();
   }
}
