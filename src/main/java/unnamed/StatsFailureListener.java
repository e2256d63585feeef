/*
 * Logs a failure line with the status code and message from a stats result map when the status
 * differs from the expected one.
 */
package unnamed;

import java.util.Map;

public final class StatsFailureListener implements StatsListener {

   public final StatsReporter service;

   public StatsFailureListener(StatsReporter service) {
      this.service = service;
   }

   @Override
   public final void onStatsResult(Map telemetryData) {
      Logger2 logger = this.service.logger;
      String statusCode = (String)telemetryData.get("");
      // A missing status entry leaves statusCode null and throws NullPointerException here; the
      // line is logged only when the logger is enabled.
      if(!statusCode.equals("")) {
         String errorMessage = (String)telemetryData.get("");
         if(logger.isEnabled()) {
            logger.log(StringBuilderUtils.concat("Failed to send stats: ", statusCode, " (message: ", errorMessage, ")"), null);
         }
      }

   }
}
