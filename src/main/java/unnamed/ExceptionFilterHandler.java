/*
 * Decides what happens to an uncaught throwable on any thread where this handler is installed. In
 * mode 0 it passes every throwable to the host's error callback and stops. In mode 1 it runs a
 * fixed sequence of pattern checks over the throwable, its stack frames and, for most checks, its
 * cause chain. The first check that matches logs the throwable through AppLogger and returns,
 * usually after also recording it with CrashReporter, so the delegate never sees it. Anything that
 * no check matches goes to the wrapped delegate handler.
 */
package unnamed;

import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import com.garrobex.app.GarroBexApplication;

import kotlin.text.StringsKt;

import java.util.HashSet;
import java.util.NoSuchElementException;

/**
 * Handler nieprzechwyconych wyjatkow. W trybie 0 przekazuje wyjatek do hosta.
 * W trybie 1 wycisza znane bledy frameworka Androida i bibliotek (Media3, SQLite,
 * libvlc, Ads/WebView, Consent SDK, Toast), a wszystkie pozostale przekazuje
 * do poprzedniego handlera.
 */
public final class ExceptionFilterHandler implements Thread.UncaughtExceptionHandler {
    /**
     * 0 selects forwarding to an ErrorReportingHost and 1 selects filtering with a delegate; only
     * the constructors set it, and it cannot change afterwards.
     */
    public final int mMode;
    /**
     * Holds either the host or the delegate handler, depending on mMode; uncaughtException casts
     * it to match the mode, so the two must stay in step.
     */
    public final Object mTarget;

    /**
     * Mode 0: the host's errorCallback receives every throwable, unfiltered.
     */
    public ExceptionFilterHandler(ErrorReportingHost host) {
        mMode = 0;
        mTarget = host;
    }

    /**
     * Mode 1: delegate receives the throwables that no check matches; it may be null, in which
     * case those throwables are dropped.
     */
    public ExceptionFilterHandler(GarroBexApplication app, Thread.UncaughtExceptionHandler delegate) {
        mMode = 1;
        mTarget = delegate;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Mode 0 does no filtering and returns before any of the delegate logic below.
        if (mMode == 0) {
            ((ErrorReportingHost) mTarget).errorCallback.onError(throwable);
            return;
        }
        // Cast once here; null is allowed and is only checked at the very end, after every filter
        // has had its chance to swallow the throwable.
        Thread.UncaughtExceptionHandler delegate = (Thread.UncaughtExceptionHandler) mTarget;

        // ArrayIndexOutOfBoundsException z wnetrza ExoPlayer/Media3 (wybor sciezek, HLS).
        if (throwable instanceof ArrayIndexOutOfBoundsException) {
                // Only the top-level throwable's own frames are scanned, not its causes, so an
                // ArrayIndexOutOfBoundsException wrapped in another exception falls through to the
                // later checks.
                StackTraceElement[] trace = throwable.getStackTrace();
                for (StackTraceElement frame : trace) {
                        String className = frame.getClassName();
                        // These are case-sensitive substring matches on the fully qualified class
                        // name, so any class whose name contains one of these fragments counts,
                        // including nested classes such as a name ending in "$Inner".
                        if (StringsKt.contains(className, "BaseTrackSelection", false)
                                || StringsKt.contains(className, "HlsChunkSource", false)
                                || StringsKt.contains(className, "HlsSampleStreamWrapper", false)) {
                                AppLogger.INSTANCE.log(
                                        "Przechwycono wewn\u0119trzny bug ExoPlayer/Media3 (thread: " +
                                        thread.getName() + ")",
                                        throwable);
                                // Recorded through CrashReporter before returning; the return is
                                // what keeps the delegate from seeing this throwable.
                                CrashReporter.getInstance().recordException(throwable);
                                return;
                            }
                    }
            }

        // NullPointerException z frameworka Androida przy activityPaused.
        if (throwable instanceof NullPointerException) {
                String msg = throwable.getMessage();
                // A null message becomes "", so the substring tests below fail instead of
                // throwing.
                String safeMsg = msg == null ? "" : msg;
                // First test: both fragments must appear in the message; either one alone does not
                // match.
                if (StringsKt.contains(safeMsg, "ActivityRecord", false)
                        && StringsKt.contains(safeMsg, "task", false)) {
                        AppLogger.INSTANCE.log("Przechwycono znany bug Android framework (activityPaused NPE)",
                                throwable);
                        CrashReporter.getInstance().recordException(throwable);
                        return;
                    }
                // Second test: the frames of the direct cause only, one level deep rather than the
                // full chain, and a single frame must carry ActivityStack in its class and
                // completePauseLocked in its method.
                StackTraceElement[] stack = throwable.getCause() != null ? throwable.getCause().getStackTrace()
                        : null;
                if (stack != null) {
                        for (StackTraceElement f : stack) {
                                if (StringsKt.contains(f.getClassName(), "ActivityStack", false)
                                        && StringsKt.contains(f.getMethodName(), "completePauseLocked", false)) {
                                        AppLogger.INSTANCE.log("Przechwycono znany bug Android framework (activityPaused NPE)",
                                                throwable);
                                        CrashReporter.getInstance().recordException(throwable);
                                        return;
                                    }
                            }
                    }
                // Third test: the NPE's own frames, again with both fragments required in one
                // frame; if none of the three tests hits, the NPE continues to the generic checks
                // below.
                for (StackTraceElement f : ((NullPointerException) throwable).getStackTrace()) {
                        if (StringsKt.contains(f.getClassName(), "IActivityTaskManager", false)
                            && StringsKt.contains(f.getMethodName(), "activityPaused", false)) {
                                AppLogger.INSTANCE.log("Przechwycono znany bug Android framework (activityPaused NPE)",
                                        throwable);
                                CrashReporter.getInstance().recordException(throwable);
                                return;
                            }
                    }
            }

        // CannotDeliverBroadcastException (Android 14+).
            if (StringsKt.contains(throwable.getClass().getName(), "CannotDeliverBroadcastException", false)) {
                AppLogger.INSTANCE.log("Przechwycono CannotDeliverBroadcastException (Android 14+)", throwable);
                CrashReporter.getInstance().recordException(throwable);
                return;
            }

        // Bledy I/O SQLite po stronie urzadzenia — wyciszane bez raportu.
            HashSet<Throwable> visitedIo = new HashSet<>();
            // Each cause-chain walk below keeps a set of visited throwables, and add returns false
            // on a repeat, which ends the loop if a chain points back on itself. Throwable does
            // not override equals, so membership is by identity.
            Throwable curIo = throwable;
            while (curIo != null && visitedIo.add(curIo)) {
                    boolean isIoBug;
                    // The four specific SQLite subclasses match on their type alone, whatever
                    // their message says.
                    if (curIo instanceof SQLiteDiskIOException || curIo instanceof SQLiteFullException
                            || curIo instanceof SQLiteCantOpenDatabaseException
                            || curIo instanceof SQLiteReadOnlyDatabaseException) {
                            isIoBug = true;
                        } else if (curIo instanceof SQLiteException) {
                            String msg = curIo.getMessage();
                            if (msg == null) msg = "";
                            isIoBug = StringsKt.contains(msg, "SQLITE_IOERR", false);
                        } else {
                            isIoBug = false;
                        }
                    // The log entry uses the top-level throwable rather than the matching cause,
                    // so the whole chain is kept.
                    if (isIoBug) {
                            AppLogger.INSTANCE.log("Przechwycono SQLite I/O bug (urz\u0105dzenie) \u2014 wyciszone", throwable);
                            return;
                        }
                    curIo = curIo.getCause();
                }

        // Uzycie zamknietego polaczenia SQLite (wyscig cyklu zycia) — wyciszane bez raportu.
            HashSet<Throwable> visitedClosed = new HashSet<>();
            Throwable curClosed = throwable;
            while (curClosed != null && visitedClosed.add(curClosed)) {
                    // android.database.SQLException is the parent of SQLiteException, so SQLite
                    // errors that passed the I/O check above are examined here too, as are
                    // IllegalStateExceptions from any source.
                    if (curClosed instanceof SQLException || curClosed instanceof IllegalStateException) {
                            String msg = curClosed.getMessage();
                            if (msg == null) msg = "";
                            // Any one of the three message fragments is enough for a match.
                            if (StringsKt.contains(msg, "connection is closed", false)
                                    || StringsKt.contains(msg, "attempt to re-open an already-closed", false)
                                    || StringsKt.contains(msg, "Error code: 21", false)) {
                                    AppLogger.INSTANCE.log("Przechwycono SQLite connection-closed bug (lifecycle) \u2014 wyciszone",
                                            throwable);
                                    return;
                                }
                        }
                    curClosed = curClosed.getCause();
                }

        // Aktywnosci wylaczone przez OEM (prefiks "disabled_").
            HashSet<Throwable> visitedDisabled = new HashSet<>();
            Throwable curDisabled = throwable;
            while (curDisabled != null && visitedDisabled.add(curDisabled)) {
                    String msg = curDisabled.getMessage();
                    if (msg == null) msg = "";
                    // && binds tighter than ||, so a message containing the disabled_-prefixed
                    // package name matches on any throwable type, while the "Didn't find class"
                    // text matches only on a ClassNotFoundException.
                    if (StringsKt.contains(msg, "disabled_com.garrobex.app", false)
                            || curDisabled instanceof ClassNotFoundException
                            && StringsKt.contains(msg, "Didn't find class \"disabled_", false)) {
                            AppLogger.INSTANCE.log("Przechwycono OEM disabled_ activity bug", throwable);
                            CrashReporter.getInstance().recordException(throwable);
                            return;
                        }
                    curDisabled = curDisabled.getCause();
                }

        // IllegalStateException z libvlc (uzycie zwolnionego obiektu VLC).
        java.util.HashSet<java.lang.Throwable> visitedVLC = new java.util.HashSet<>();
        java.lang.Throwable curVLC = throwable;
        while (curVLC != null && visitedVLC.add(curVLC)) {
                // Only IllegalStateExceptions are tested; other types in the chain are skipped,
                // but their causes are still followed.
                if (curVLC instanceof IllegalStateException) {
                        String msg = curVLC.getMessage();
                        if (msg == null) msg = "";
                        // The message test runs first; the scan of this link's own frames runs
                        // only when the message lacks VLCObject, and one frame whose class starts
                        // with org.videolan.libvlc is enough.
                        boolean matched = StringsKt.contains(msg, "VLCObject", false);
                        if (!matched) {
                            for (StackTraceElement f : ((IllegalStateException) curVLC).getStackTrace()) {
                                    if (StringsKt.startsWith(f.getClassName(), "org.videolan.libvlc", false)) {
                                            matched = true;
                                            break;
                                        }
                                }
                        }
                        if (matched) {
                                AppLogger.INSTANCE.log("Przechwycono VLC released bug (libvlc)", throwable);
                                CrashReporter.getInstance().recordException(throwable);
                                return;
                            }
                    }
                curVLC = curVLC.getCause();
            }

        // Brak WebView przy ladowaniu reklam (com.google.android.gms.ads).
            {
                    // Computed once from the top-level stack, so a WebView error deep in the cause
                    // chain still matches when only the outer throwable passed through the ads
                    // package.
                    boolean hasAdsLoaderFrame = false;
                    for (StackTraceElement f : throwable.getStackTrace()) {
                            if (StringsKt.startsWith(f.getClassName(), "com.google.android.gms.ads", false)) {
                                    hasAdsLoaderFrame = true;
                                    break;
                                }
                        }
                    java.util.HashSet<java.lang.Throwable> visitedAds = new java.util.HashSet<>();
                    java.lang.Throwable curAds = throwable;
                    while (curAds != null && visitedAds.add(curAds)) {
                            // An exact class-name comparison that includes the nested-class "$"; a
                            // subclass with another name does not match here but can still match
                            // on its message.
                            boolean missingPackage = "android.webkit.WebViewFactory$MissingWebViewPackageException".equals(
                                    curAds.getClass().getName());
                            boolean matched = missingPackage;
                            if (!matched) {
                                    String msg = curAds.getMessage();
                                    if (msg == null) msg = "";
                                    // Message fallback: either fragment counts, but a match then
                                    // also needs an ads frame, either in this link's stack or in
                                    // the top-level stack.
                                    matched = StringsKt.contains(msg, "No WebView installed", false)
                                        || StringsKt.contains(msg, "WebViewFactory", false);
                                }
                            if (matched) {
                                    boolean frameMatch = false;
                                    for (StackTraceElement f : curAds.getStackTrace()) {
                                            if (StringsKt.startsWith(f.getClassName(), "com.google.android.gms.ads", false)) {
                                                    frameMatch = true;
                                                    break;
                                                }
                                        }
                                    // Sam wyjatek MissingWebViewPackageException nie wymaga ramki reklam.
                                    if (missingPackage || frameMatch || hasAdsLoaderFrame) {
                                            AppLogger.INSTANCE.log("Przechwycono Ads/WebView missing bug", throwable);
                                            CrashReporter.getInstance().recordException(throwable);
                                            return;
                                        }
                                }
                            curAds = curAds.getCause();
                        }
                }

        // AssertionError z com.android.okhttp.HttpUrl.canonicalizeHost wywolany przez Media3
        // (DefaultHttpDataSource / ProgressiveMediaPeriod). Kazdy z trzech warunkow moze byc
        // spelniony przez stos glownego wyjatku albo przez stos danego AssertionError.
        {
                // The three flags describe the top-level stack only, and they become the starting
                // values for every AssertionError examined below.
                boolean ourStack = false;
                boolean sawCanonicalizeHost = false;
                boolean sawOkHttpSdk = false;
                for (StackTraceElement f : throwable.getStackTrace()) {
                        if (StringsKt.contains(f.getClassName(), "com.android.okhttp.HttpUrl", false)) {
                                sawOkHttpSdk = true;
                            }
                        if (StringsKt.contains(f.getMethodName(), "canonicalizeHost", false)) {
                                sawCanonicalizeHost = true;
                            }
                        if (StringsKt.startsWith(f.getClassName(), "androidx.media3.datasource.DefaultHttpDataSource", false)
                            || StringsKt.startsWith(f.getClassName(), "androidx.media3.exoplayer.source.ProgressiveMediaPeriod", false)) {
                                ourStack = true;
                            }
                    }

                // Declared outside the inner block so the result survives it; the break inside
                // ends the chain walk at the first AssertionError that fully matches.
                boolean canonicalizeBugFound = false;
                {
                        java.util.HashSet<java.lang.Throwable> cur0 = new java.util.HashSet<>();
                        Throwable ebug = throwable;
                        while (ebug != null && cur0.add(ebug)) {
                                if (ebug instanceof AssertionError) {
                                        StackTraceElement[] trace = ((AssertionError) ebug).getStackTrace();
                                        // The copies are reset for each AssertionError in the
                                        // chain, so flags found on one AssertionError's stack do
                                        // not carry over to the next; each trace scan runs only
                                        // for a flag that is still false.
                                        boolean viewHttpUrl  = sawOkHttpSdk;
                                        boolean viewCanonical = sawCanonicalizeHost;
                                        boolean viewOurStack = ourStack;
                                        if (!viewHttpUrl)
                                            for (StackTraceElement f : trace) {
                                                    if (StringsKt.contains(f.getClassName(), "com.android.okhttp.HttpUrl", false)) {
                                                            viewHttpUrl = true;
                                                            break;
                                                        }
                                                }
                                        if (!viewCanonical)
                                            for (StackTraceElement f : trace) {
                                                    if (StringsKt.contains(f.getMethodName(), "canonicalizeHost", false)) {
                                                            viewCanonical = true;
                                                            break;
                                                        }
                                                }
                                        if (!viewOurStack)
                                            for (StackTraceElement f : trace) {
                                                    if (StringsKt.startsWith(f.getClassName(), "androidx.media3.datasource.DefaultHttpDataSource", false)
                                                        || StringsKt.startsWith(f.getClassName(), "androidx.media3.exoplayer.source.ProgressiveMediaPeriod", false)) {
                                                            viewOurStack = true;
                                                            break;
                                                        }
                                                }
                                        // Example: the top-level stack has a
                                        // ProgressiveMediaPeriod frame but no okhttp frames, and
                                        // an AssertionError cause has HttpUrl.canonicalizeHost in
                                        // its trace; that trace sets the other two flags, all
                                        // three hold, and the throwable is reported.
                                        if (viewHttpUrl && viewCanonical && viewOurStack) {
                                                canonicalizeBugFound = true;
                                                break;
                                            }
                                    }
                                ebug = ebug.getCause();
                            }
                    }
                if (canonicalizeBugFound) {
                        AppLogger.INSTANCE.log("Przechwycono Media3/OkHttp canonicalizeHost bug", throwable);
                        CrashReporter.getInstance().recordException(throwable);
                        return;
                    }
            }

        // NoSuchElementException z Consent SDK (com.google.android.ump / consent_sdk).
            boolean hasConsentFrame = false;
            // Same shape as the Ads check: one scan of the top-level stack, then each
            // NoSuchElementException in the chain matches if a consent frame appears in its own
            // stack or in the top-level one.
            for (StackTraceElement f : throwable.getStackTrace()) {
                    if (StringsKt.contains(f.getClassName(), "com.google.android.ump", false)
                        || StringsKt.contains(f.getClassName(), "com.google.android.gms.internal.consent_sdk", false)
                        || StringsKt.contains(f.getClassName(), "consent_sdk", false)) {
                            hasConsentFrame = true;
                            break;
                        }
                }
            java.util.HashSet<java.lang.Throwable> visitedNsee = new java.util.HashSet<>();
            java.lang.Throwable curNsee = throwable;
            while (curNsee != null && visitedNsee.add(curNsee)) {
                    if (curNsee instanceof NoSuchElementException) {
                            boolean frameMatch = false;
                            for (StackTraceElement f : ((NoSuchElementException) curNsee).getStackTrace()) {
                                    if (StringsKt.contains(f.getClassName(), "com.google.android.ump", false)
                                        || StringsKt.contains(f.getClassName(), "com.google.android.gms.internal.consent_sdk", false)
                                        || StringsKt.contains(f.getClassName(), "consent_sdk", false)) {
                                            frameMatch = true;
                                            break;
                                        }
                                }
                            // A NoSuchElementException with a consent frame in neither place is
                            // passed over, and its causes are still followed.
                            if (frameMatch || hasConsentFrame) {
                                    AppLogger.INSTANCE.log("Przechwycono Consent SDK NoSuchElement bug", throwable);
                                    CrashReporter.getInstance().recordException(throwable);
                                    return;
                                }
                        }
                    curNsee = curNsee.getCause();
                }

        // WindowManager$BadTokenException przy wyswietlaniu Toastu.
            boolean ownStack = GarroBexApplication.hasToastFrame(throwable.getStackTrace());
            java.util.HashSet<java.lang.Throwable> visitedToast = new java.util.HashSet<>();
            java.lang.Throwable curToast = throwable;
            while (curToast != null && visitedToast.add(curToast)) {
                    // Compared by exact runtime class name rather than instanceof, so the check
                    // holds no reference to the WindowManager nested class type.
                    if (curToast.getClass().getName().equals("android.view.WindowManager$BadTokenException")) {
                            if (GarroBexApplication.hasToastFrame(curToast.getStackTrace()) || ownStack) {
                                    AppLogger.INSTANCE.log("Przechwycono Toast BadToken bug", throwable);
                                    CrashReporter.getInstance().recordException(throwable);
                                    return;
                                }
                        }
                    curToast = curToast.getCause();
                }
        // InternalError przy starcie watku w trakcie zamykania runtime.
            boolean hasOwnThreadCreate = GarroBexApplication.hasThreadStartFrame(
                throwable.getStackTrace());
            // One link must meet all three conditions: it is an InternalError, it carries the
            // shutdown message, and hasThreadStartFrame accepts that link's stack or the top-level
            // stack.
            java.lang.Throwable cur = throwable;
            java.util.HashSet<java.lang.Throwable> seen = new java.util.HashSet<>();
            while (cur != null && seen.add(cur)) {
                    if (cur instanceof java.lang.InternalError) {
                            String msg = cur.getMessage();
                            if (msg == null) msg = "";
                            if (StringsKt.contains(msg, "Thread starting during runtime shutdown", false)) {
                                    if (GarroBexApplication.hasThreadStartFrame(
                                            ((InternalError) cur).getStackTrace())
                                        || hasOwnThreadCreate) {
                                            AppLogger.INSTANCE.log("Przechwycono runtime-shutdown thread create bug", throwable);
                                            CrashReporter.getInstance().recordException(throwable);
                                            return;
                                        }
                                }
                        }
                    cur = cur.getCause();
                }
        // Reached only when no check above returned; with a null delegate the throwable is dropped
        // here with no further handling.
        if (delegate != null) {
                delegate.uncaughtException(thread, throwable);
            }
    }
}
