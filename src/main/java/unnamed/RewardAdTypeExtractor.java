/*
 * Returns the reward ad type of the first list element, which must be a RewardVideoAD; an empty
 * list throws IndexOutOfBoundsException.
 */
package unnamed;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;

public final class RewardAdTypeExtractor implements ResultExtractor {
   @Override
   public Object extractResult( ArrayList list, AdContext context) {
      var item = (RewardVideoAD) list.get(0);
      return item.getRewardAdType();
   }
}
