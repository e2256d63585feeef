/*
 * Holds an update type and two pending intents, and answers whether an intent exists for a
 * requested type. isTypeSupported wraps the type in an UpdateRequest and relies on
 * getPendingIntent, which maps type 0 to secondaryIntent and type 1 to primaryIntent.
 */
package unnamed;

import android.app.PendingIntent;

public final class UpdateOptions {
  public final int updateType;
  public final PendingIntent primaryIntent;
  public final PendingIntent secondaryIntent;
  public boolean assetPackDeletionAllowed;

  public UpdateOptions(
      int type,
      long diff,
      long availability,
      PendingIntent primaryIntent,
      PendingIntent secondaryIntent,
      PendingIntent assetPackPendingIntent,
      PendingIntent assetPackPendingIntent1) {
    this.assetPackDeletionAllowed = false;
    this.updateType = type;
    this.primaryIntent = primaryIntent;
    this.secondaryIntent = secondaryIntent;
  }

  public final boolean isTypeSupported(int type) {
    // Both required properties are always set here, so the check below passes.
    byte setFlags = (byte) ((byte) (0 | 1) | 2);
    if (setFlags != 3) {
      StringBuilder missing = new StringBuilder();
      if ((setFlags & 1) == 0) {
        missing.append(" appUpdateType");
      }
      if ((setFlags & 2) == 0) {
        missing.append(" allowAssetPackDeletion");
      }
      ErrorReporter.report("Missing required properties:".concat(missing.toString()));
      return false;
    }
    // True only when getPendingIntent finds a non-null intent. Example: a request with
    // appUpdateType 0 while secondaryIntent is null gives false.
    return getPendingIntent(new UpdateRequest(type)) != null;
  }

  public final PendingIntent getPendingIntent(UpdateRequest updateRequest) {
    int appUpdateType = updateRequest.appUpdateType;
    if (appUpdateType == 0) {
      PendingIntent secondaryIntent = this.secondaryIntent;
      if (secondaryIntent != null) {
        return secondaryIntent;
      }
    } else {
      // Any type besides 0 and 1 has no intent, so null is returned without reading either field.
      if (appUpdateType != 1) {
        return null;
      }
      PendingIntent primaryIntent = this.primaryIntent;
      if (primaryIntent != null) {
        return primaryIntent;
      }
    }
    return null;
  }
}
