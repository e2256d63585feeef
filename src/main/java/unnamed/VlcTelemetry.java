/*
 * Reports VLC player events and device facts to a crash reporter and to the app log. getTelemetry
 * fetches the CrashReporter once, lazily and under a lock, and caches null if that fails;
 * recordEvent and recordTag hand work to the reporter core's dispatcher and catch every Throwable,
 * so telemetry errors do not reach callers. The report methods build on these two, and
 * reportVlcInit sends the device profile on each call but logs it only on the first call.
 */
package unnamed;

import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.videolan.libvlc.LibVLC;

public final class VlcTelemetry {

   public static final AtomicBoolean started;
   public static final AtomicBoolean deviceProfileLogged;
   public static final VlcTelemetry INSTANCE;
   public static volatile CrashReporter telemetry;
   /**
    * Written after telemetry and both volatile, so a thread that sees true also sees the cached
    * reporter, which may be null.
    */
   public static volatile boolean telemetryReady;


   static {
      VlcTelemetry instance = new VlcTelemetry();
      INSTANCE = instance;
      started = new AtomicBoolean(false);
      new AtomicLong(0L);
      deviceProfileLogged = new AtomicBoolean(false);
   }

   public final CrashReporter getTelemetry() {
      // Double-checked locking: the unlocked read skips the lock once ready, and the check inside
      // stops two threads from both fetching.
      if(!telemetryReady) {
         synchronized(this) {
            if(!telemetryReady) {
               Object result;
               try {
                  // Any throwable from getInstance is wrapped and then turned into null, so a
                  // failed fetch is cached as null and not retried.
                  result = CrashReporter.getInstance();
               } catch (Throwable t) {
                  result = new FailureWrapper(t);
               }
               if (result instanceof FailureWrapper) {
                  result = null;
               }
               telemetry = (CrashReporter) result;
               telemetryReady = true;
            }
         }
      }
      return telemetry;
   }

   public final void recordEvent(String message) {
      try {
         CrashReporter tel = this.getTelemetry();
         if(tel != null) {
            TelemetryCore core = tel.core;
            // The event time is measured from the core's start, e.g. a start at 1000 ms and now
            // 4500 ms gives 3500.
            long delta = System.currentTimeMillis() - core.startTimeMs;
            ((TelemetryDispatcher)core.workers.dispatcher).enqueue(new TelemetryEvent(core, delta, message));
         }
      } catch (Throwable t) {
      }
   }

   public final void recordTag(String key, String value) {
      try {
         CrashReporter tel = this.getTelemetry();
         if(tel != null) {
            TelemetryCore core = tel.core;
            ((TelemetryDispatcher)core.workers.dispatcher).execute(new TelemetryTag(4, core, key, value));
         }
      } catch (Throwable t) {
      }
   }

   public final void reportDeviceProfile(CoroutineContextHolder profile) {
      this.recordTag("device.brand", profile.brand);
      this.recordTag("device.manufacturer", profile.manufacturer);
      this.recordTag("device.model", profile.model);
      this.recordTag("device.device", profile.device);
      this.recordTag("device.product", profile.product);
      this.recordTag("device.hardware", profile.hardware);
      int sdkValue = profile.sdk;

      // sdk and process64Bit go out as text tags, e.g. "34" and "true", through the same
      // dispatcher path recordTag uses.
      try {
         CrashReporter tel = this.getTelemetry();
         if(tel != null) {
            TelemetryCore core = tel.core;
            String sk = Integer.toString(sdkValue);
            ((TelemetryDispatcher)core.workers.dispatcher).execute(new TelemetryTag(4, core, "device.sdk", sk));
         }
      } catch (Throwable t) {
      }

      boolean p64 = profile.process64Bit;

      try {
         CrashReporter tel = this.getTelemetry();
         if(tel != null) {
            TelemetryCore core = tel.core;
            String valueStr = Boolean.toString(p64);
            ((TelemetryDispatcher)core.workers.dispatcher).execute(new TelemetryTag(4, core, "device.process_64bit", valueStr));
         }
      } catch (Throwable throwable) {
      }

      // Each ABI list is joined by ArrayUtil.joinToString; a null platform array is sent as an
      // empty tag.
      String[] abis1 = Build.SUPPORTED_ABIS;
      String abis2;
      abis2 = "";
      if(abis1 != null) {
         abis2 = ArrayUtil.joinToString(abis1, null, 62);
      }
      this.recordTag("device.abis_supported", abis2);

      String tag1 = "";

      String[] abis3 = Build.SUPPORTED_32_BIT_ABIS;
      if(abis3 != null) {
         tag1 = ArrayUtil.joinToString(abis3, null, 62);
      }
      this.recordTag("device.abis_supported_32", tag1);
      String tag2 = "";

      String[] abis4 = Build.SUPPORTED_64_BIT_ABIS;
      if(abis4 != null) {
         tag2 = ArrayUtil.joinToString(abis4, null, 62);
      }
      this.recordTag("device.abis_supported_64", tag2);
   }

   public final void reportNativeFailure(String op, Throwable throwable) {
      // Throws NullPointerException for a null op before anything is logged.
      op.getClass();
      AppLogger.logger.error("VLC native op fail: %s", throwable, new Object[]{op});
      String tName = throwable.getClass().getSimpleName();
      String msg = throwable.getMessage();
      // The event text ends like "open (IOException: gone)"; a null message appears as "null".
      this.recordEvent(StringBuilderUtils.newBuilder("", op, " (", tName, ": ").append(msg).append(")").toString());
   }

   public final void reportReleaseStall(long elapsedMs, String phase) {
      AppLogger.logger.warn("VLC release stall: %s elapsed=%dms", new Object[]{phase, Long.valueOf(elapsedMs)});
      // The same stall goes to the log as a warning and to telemetry, e.g. phase "detach" and 1200
      // give "vlc.release.stall: detach elapsedMs=1200".
      this.recordEvent("vlc.release.stall: " + phase + " elapsedMs=" + elapsedMs);
   }

   public final void reportSacrificialTimeout(long timeBudgetMs, String opName) {
      // Throws NullPointerException for a null opName before anything is logged.
      opName.getClass();
      AppLogger.logger.warn("VLC sacrificial op did not complete within %dms: %s", new Object[]{Long.valueOf(timeBudgetMs), opName});
      this.recordEvent("vlc.sacrificial.timeout: " + opName + " timeoutMs=" + timeBudgetMs);
   }

   /** Records how long a VLC start-up step took ([message] names it), as PlayerStartupCoroutine reports it. */
   public static void recordDelay(long elapsedMs, String message) {
      AppLogger.logger.info("VLC start-up delay: %s elapsed=%dms", new Object[]{message, Long.valueOf(elapsedMs)});
      // Static, so it goes through the shared INSTANCE.
      INSTANCE.recordEvent("vlc.startup.delay: " + message + " elapsedMs=" + elapsedMs);
   }

   public final void reportVlcInit() {
      CoroutineContextHolder profile = DeviceProfiles.collect();
      this.reportDeviceProfile(profile);
      try {
         String ver = LibVLC.version();
         // A null version is tagged as "unknown", and an exception from LibVLC.version is ignored.
         this.recordTag("", ver != null ? ver : "unknown");
      } catch (Throwable throwable) {
      }
      // compareAndSet lets only one caller, on the first call, write the profile to the log even
      // when threads race.
      if(deviceProfileLogged.compareAndSet(false, true)) {
         LogTree logger = AppLogger.logger;
         String[] abis = Build.SUPPORTED_ABIS;
         String abiList;
         if(abis != null) {
            abiList = ArrayUtil.joinToString(abis, null, 62);
         } else {
            abiList = "";
         }
         logger.info("VLC init device profile: brand=%s manufacturer=%s model=%s device=%s product=%s hardware=%s sdk=%d process64Bit=%s abis=%s", new Object[]{profile.brand, profile.manufacturer, profile.model, profile.device, profile.product, profile.hardware, profile.sdk, profile.process64Bit, abiList});
      }
   }
}
