/*
 * Turns a loosely typed argument list into one record call. Index 0 holds the event name, index 1
 * a Throwable, and an optional JSONObject and/or Boolean shared flag follow at indices 2 and 3.
 * The tag joins the logger tag, a decoded separator and the event name's hash in hex.
 */
package unnamed;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ErrorLogger extends StringUtil {
   static {
      StringFog.decrypt("", "");
   }

   public static void logEvent(iLogger logger, ArrayList argList) {
      int argsSize = argList.size();
      String eventName = (String)StringUtil.getArgument(argList, 0, String.class);
      // The hash is printed in hex. For example, "abc".hashCode() is 96354, which appends 17862.
      String tag = logger.getTag() + StringFog.decrypt("", "") + Integer.toHexString(eventName.hashCode());
      Throwable err = (Throwable)StringUtil.getArgument(argList, 1, Throwable.class);
      JSONObject datapoints = null;
      // Accepted layouts are [name, err, json, bool], [name, err, json] and [name, err, bool]. If
      // index 2 is neither type, datapoints stays null and shared stays false.
      if (argsSize > 2) {
         boolean isShared;
         if (StringUtil.isArgumentOfType(argList, 2, JSONObject.class)) {
            datapoints = (JSONObject)StringUtil.getArgument(argList, 2, JSONObject.class);
            isShared = false;
            if (argsSize > 3 && StringUtil.isArgumentOfType(argList, 3, Boolean.class)) {
               isShared = (Boolean)StringUtil.getArgument(argList, 3, Boolean.class);
            }
         } else {
            isShared = false;
            if (StringUtil.isArgumentOfType(argList, 2, Boolean.class)) {
               isShared = (Boolean)StringUtil.getArgument(argList, 2, Boolean.class);
            }
         }

         String msg = logger.getTag();

         // Both branches catch any Throwable from record, so a failure to log is never passed back
         // to the caller.
         try {
            HashingUtils.record(msg, eventName, tag, err, (String)null, datapoints, true, false, isShared);
            return;
         } catch (Throwable ignored) {
            return;
         }
      } else {
         String msg = logger.getTag();

         try {
            HashingUtils.record(msg, eventName, tag, err, (String)null, (JSONObject)null, true, false, false);
         } catch (Throwable ignored) {
         }

      }
   }
}
