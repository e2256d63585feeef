/*
 * Immutable value describing a playback route: the activity class to open plus two flags. equals,
 * hashCode and toString cover all three fields, so equal decisions compare and hash alike.
 */
package unnamed;

public final class PlayerRouteDecision {
   public final Class<?> targetActivity;
   public final boolean isDenylistedFallback;
   public final boolean shouldShowToastNow;

   public PlayerRouteDecision(Class<?> targetActivity, boolean isDenylistedFallback, boolean shouldShowToastNow) {
      this.targetActivity = targetActivity;
      this.isDenylistedFallback = isDenylistedFallback;
      this.shouldShowToastNow = shouldShowToastNow;
   }

   /**
    * targetActivity must not be null: equals and hashCode call methods on it, and the constructor
    * does not check it.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof PlayerRouteDecision) {
         PlayerRouteDecision decision = (PlayerRouteDecision)other;
         return this.targetActivity.equals(decision.targetActivity)
            && this.isDenylistedFallback == decision.isDenylistedFallback
            && this.shouldShowToastNow == decision.shouldShowToastNow;
      } else {
         return false;
      }
   }

   /**
    * Combines the fields as (h * 31 + b1) * 31 + b2, using 1231 for true and 1237 for false, the
    * same values Boolean.hashCode uses.
    */
   @Override
   public int hashCode() {
      return (this.targetActivity.hashCode() * 31 + (this.isDenylistedFallback ? 1231 : 1237)) * 31
         + (this.shouldShowToastNow ? 1231 : 1237);
   }

   @Override
   public String toString() {
      return "PlayerRouteDecision(targetActivity="
         + this.targetActivity
         + ", isDenylistedFallback="
         + this.isDenylistedFallback
         + ", shouldShowToastNow="
         + this.shouldShowToastNow
         + ")";
   }
}
