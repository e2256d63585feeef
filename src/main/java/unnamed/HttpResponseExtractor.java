/*
 * Returns the HTTP response of the first TJPlacementData in the results list; an empty list throws
 * IndexOutOfBoundsException.
 */
package unnamed;

import com.tapjoy.TJPlacementData;

import java.util.ArrayList;

public final class HttpResponseExtractor implements ResultExtractor {
   @Override
   public final Object extract(ArrayList results, AdContext adContext) {
      return ((TJPlacementData)results.get(0)).getHttpResponse();
   }
}
