/*
 * Immutable value holding two integer prerequisites and a notification-flow flag, with value-based
 * equality, hashing and a readable string form built from those same three fields.
 */
package unnamed;

public final class OfflineAdConfig {
   public final int impressionPrerequisite;
   public final int clickPrerequisite;
   public final boolean notificationFlowEnabled;

   public OfflineAdConfig(int impressionPrerequisite, int clickPrerequisite, boolean notificationFlowEnabled) {
      this.impressionPrerequisite = impressionPrerequisite;
      this.clickPrerequisite = clickPrerequisite;
      this.notificationFlowEnabled = notificationFlowEnabled;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof OfflineAdConfig) {
         OfflineAdConfig config = (OfflineAdConfig)other;
         int impression = this.impressionPrerequisite;
         int otherImpression = config.impressionPrerequisite;
         int click = this.clickPrerequisite;
         int otherClick = config.clickPrerequisite;
         boolean notificationFlow = this.notificationFlowEnabled;
         boolean otherNotificationFlow = config.notificationFlowEnabled;
         // All three fields must match; any object that is not an OfflineAdConfig, null included,
         // falls through to false.
         if (impression == otherImpression && click == otherClick && notificationFlow == otherNotificationFlow) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      int flowHash;
      if (this.notificationFlowEnabled) {
         // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
         flowHash = 1231;
      } else {
         flowHash = 1237;
      }

      // Mixes impression first, then click, then the flag, each step multiplied by 1000003;
      // because equals compares the same three fields, equal configs always hash alike.
      return (this.clickPrerequisite ^ (this.impressionPrerequisite ^ 1000003) * 1000003) * 1000003 ^ flowHash;
   }

   @Override
   public final String toString() {
      int impression = this.impressionPrerequisite;
      int click = this.clickPrerequisite;
      boolean notificationFlow = this.notificationFlowEnabled;
      // Sizes the builder ahead of time from the printed lengths of the three values plus the
      // label lengths: 59 covers "OfflineAdConfig{impressionPrerequisite=" (39) and ",
      // clickPrerequisite=" (20), 26 covers ", notificationFlowEnabled=", and the extra 1 is the
      // closing brace.
      StringBuilder builder = new StringBuilder(StringBuilderUtils.computeCapacity(
              String.valueOf(impression).length(), 59,
              String.valueOf(click).length(), 26,
              String.valueOf(notificationFlow).length()
      ) + 1);
      Strings.appendFields(builder, "OfflineAdConfig{impressionPrerequisite=", impression, ", clickPrerequisite=", click);
      StringBuilder result = builder.append(", notificationFlowEnabled=").append(notificationFlow);
      result.append("}");
      return result.toString();
   }
}
