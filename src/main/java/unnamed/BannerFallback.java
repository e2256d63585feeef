/*
 * Gates and drives banner and fullscreen ad loading across an ordered list of providers held in
 * static state. showBanner and preloadFullscreen first pass canLoadAds. They then turn the UMP
 * consent status and the TCF purpose string from default shared preferences into a ConsentState
 * through readConsentState. Both stop unless that state is NOT_REQUIRED, PERSONALIZED_ALLOWED or
 * LIMITED_ADS_ALLOWED, and otherwise run initProviders so every provider is initialized and told
 * the consent state. showBanner then walks the list from index 0 with tryBannerProvider, moving on
 * whenever a provider is uninitialized or its load does not report true, and hides the container
 * once the list runs out.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

/**
 * Fallback-показ рекламы через прямые источники: пробуем источники строго по
 * приоритету, при total-failure скрываем баннерный контейнер.
 */
public final class BannerFallback {

    public static final BannerFallback instance = new BannerFallback();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static volatile boolean bannerActive = false;

    public static volatile String lastEvent;

    /** A true answer holds the banner back; by default nothing does. */
    public static Function0<Boolean> consentProvider = () -> false;

    /**
     * Priority is list order, because tryBannerProvider starts at index 0. The list is empty by
     * default, and canLoadAds answers false while it stays empty, so nothing loads until a list is
     * assigned.
     */
    public static volatile List providers =
        Collections.emptyList();

    public static volatile String fallbackStatus;
    public static volatile long loadStartTime;
    public static volatile String fallbackReason = "none";
    public static volatile String fallbackState = "none";
    public static final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            cancelTimeout();
        }
    };

    /**
     * Held weakly so this static field does not keep a finished Activity reachable; showBanner
     * replaces it on every call that gets past the consent gate.
     */
    public static WeakReference bannerActivity;

    // ---- Sdk hooks ----

    public static boolean canLoadAds(Context context, boolean allowSkipScreenCheck) {
        // Returns true only when providers is non-empty, the AdEnvironment for the context reports
        // supported, and, unless allowSkipScreenCheck is true, consentProvider answers false. Any
        // Throwable from these checks yields false, so a failing environment or consent hook
        // blocks ads instead of propagating.
        if (providers.isEmpty()) return false;
        try {
            if (!AdEnvironment.getAdEnvironment(
                    context
                ).supported) {
                return false;
            }
            if (allowSkipScreenCheck) return true;
            return !(Boolean) consentProvider.invoke();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Returns true once the provider walk has started, not when a banner has actually loaded;
     * false means nothing was attempted. The skip flag passed to canLoadAds is false, so
     * consentProvider is consulted here.
     */
    public static boolean showBanner(Activity activity, ViewGroup container) {
        if (!canLoadAds(activity, false)) return false;
        // A finishing or destroyed Activity gets no banner, since it can no longer host the views.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }

        ConsentState consent = readConsentState(activity);
        // Only three consent states let a banner through; DENIED and every other state, UNKNOWN
        // included, end here with a logged reason and false.
        if (consent != ConsentState.NOT_REQUIRED
            && consent != ConsentState.PERSONALIZED_ALLOWED
            && consent != ConsentState.LIMITED_ADS_ALLOWED) {
            String reason;
            switch (consent) {
                case DENIED:
                    reason = "privacy_state_denied";
                    break;
                default:
                    reason = "privacy_state_unknown";
                    break;
            }
            AppLogger.log.info(
                "LumaViewAds fallback skipped reason=%s (banner)",
                reason
            );
            return false;
        }

        String reason;
        switch (consent) {
            case NOT_REQUIRED: reason = "consent_not_required";
                break;
            case PERSONALIZED_ALLOWED: reason = "personalized_ads_allowed";
                break;
            case LIMITED_ADS_ALLOWED: reason = "limited_ads_allowed";
                break;
            default: reason = "n/a";
        }
        AppLogger.log.info("LumaViewAds fallback allowed reason=%s (banner)", reason);

        // Initialization must come before the walk, because tryBannerProvider skips any provider
        // whose isInitialized is false.
        initProviders(activity, consent);
        bannerActivity = new WeakReference(activity);

        // The container is shown before any load is tried; if every provider fails,
        // tryBannerProvider empties it and sets it to GONE again.
        try {
            container.setVisibility(View.VISIBLE);
        } catch (Throwable ignored) {
        }

        tryBannerProvider(0, activity, container, consent);
        return true;
    }

    /**
     * Uses the same gate as showBanner but has no finishing check, then asks each initialized
     * provider to preload. An exception from one provider is logged and the loop moves on to the
     * next, so one bad source does not stop the rest.
     */
    public static void preloadFullscreen(Activity activity) {
        if (!canLoadAds(activity, false)) return;
        ConsentState consent = readConsentState(activity);
        if (consent != ConsentState.NOT_REQUIRED
            && consent != ConsentState.PERSONALIZED_ALLOWED
            && consent != ConsentState.LIMITED_ADS_ALLOWED) {
            String reason;
            switch (consent) {
                case DENIED:
                    reason = "privacy_state_denied";
                    break;
                default:
                    reason = "privacy_state_unknown";
                    break;
            }
            AppLogger.log.info(
                "LumaViewAds fallback skipped reason=%s (preload)",
                reason
            );
            return;
        }
        initProviders(activity, consent);
        Iterator iterator =
            providers.iterator();
        while (iterator.hasNext()) {
            AdProvider provider = (AdProvider) iterator
                .next();
            if (provider.isInitialized()) {
                try {
                    provider.preload(activity);
                } catch (Throwable e) {
                    AppLogger.log.error(
                        "LumaViewAds source=%s event=fullscreen_failed"
                            + " reason=preload",
                        e,
                        provider.getName()
                    );
                }
            }
        }
    }

    // ---- Internal State Machine ----

    public static void cancelTimeout() {
        // Clears the active flag and drops any pending timeoutTask post from mainHandler;
        // removeCallbacks does nothing if no post is queued.
        bannerActive = false;
        mainHandler.removeCallbacks(timeoutTask);
    }

    /**
     * Tries the provider at index and recurses with index + 1 on each skip or failed load, so the
     * walk makes at most providers.size() + 1 calls. With three providers where the first is
     * uninitialized and the second returns false, indexes 0, 1 and 2 are visited; the walk stops
     * at 2 if that load returns true, or reaches 3 and hides the container.
     */
    public static void tryBannerProvider(
        final int index,
        final Activity activity,
        final ViewGroup container,
        final ConsentState consent
    ) {
        boolean finishing = activity.isFinishing()
            || activity.isDestroyed();
        // Stops silently once the Activity is finishing or destroyed, leaving the container as it
        // is.
        if (finishing) return;
        // Past the last provider the container is emptied and set to GONE, and fallbackStatus
        // records that every provider failed.
        if (index >= providers.size()) {
            try {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            } catch (Throwable ignored) {
            }
            fallbackReason = "none";
            fallbackStatus = "banner_all_failed";
            AppLogger.log.info(
                "LumaViewAds fallback banner: all direct providers failed,"
                    + " container hidden"
            );
            return;
        }
        final AdProvider provider =
            (AdProvider) providers.get(index);
        if (!provider.isInitialized()) {
            tryBannerProvider(
                index + 1,
                activity,
                container,
                consent
            );
            return;
        }
        // Consent is set again before each attempt; a failure here is ignored and the load still
        // goes ahead.
        try {
            provider.setConsentState(consent);
        } catch (Throwable ignored) {
        }

        // The listener is installed before loadBanner, so callbacks raised during the load carry
        // this provider, its index, the Activity, the container and the consent state.
        provider.setListener(new BannerListener(
            provider,
            index,
            activity,
            container,
            consent
        ));
        Object result;
        // A thrown exception becomes a Kotlin Result failure, so it takes the same path as a load
        // that returns false.
        try {
            result = provider.loadBanner(activity, container);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // a failed load result counts as "not loaded"
        if (! (Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result)) {
            // Only a true result ends the walk at this provider; anything else moves on to the
            // next index.
            tryBannerProvider(
                index + 1,
                activity,
                container,
                consent
            );
        }
    }

    /**
     * Runs initialize and then setConsentState on every provider in list order. If either call
     * throws, the error is logged with that provider's name and the remaining providers are still
     * handled. This runs on every gated showBanner and preloadFullscreen call, so providers see
     * initialize repeatedly.
     */
    public static void initProviders(
        Context context,
        ConsentState consent
    ) {
        Iterator iterator =
            providers.iterator();
        while (iterator.hasNext()) {
            AdProvider provider = (AdProvider) iterator
                .next();
            try {
                provider.initialize(context);
                provider.setConsentState(consent);
            } catch (Throwable e) {
                AppLogger.log.error(
                    "LumaViewAds source=%s event=init_failed reason=ensure",
                    e,
                    provider.getName()
                );
            }
        }
    }

    public static boolean hasPurposeConsent(
        int purpose,
        String purposeConsents
    ) {
        // Purpose numbers are 1-based and the string is 0-based. For "1011", purpose 3 reads index
        // 2 and is true, while purpose 2 reads '0' and is false. Purpose 0, or any purpose past
        // the end of the string, gives false instead of throwing.
        int index = purpose - 1;
        return index >= 0
            && index < purposeConsents.length()
            && purposeConsents.charAt(index) == '1';
    }

    public static ConsentState readConsentState(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            ConsentInformation information = UserMessagingPlatform.getConsentInformation(
                applicationContext
            );
            // The codes follow UMP ConsentStatus: 0 unknown, 1 not required, 2 required, 3
            // obtained.
            int consentStatusCode = information.getConsentStatus();
            boolean consentObtained = information.canRequestAds();
            Boolean purposeConsentsAllowed = null;
            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                    applicationContext
                );
                // -1 is the default when the key is absent, which leaves purposeConsentsAllowed
                // null; only the values 0 and 1 change it.
                int gdprApplies = preferences.getInt(
                    "IABTCF_gdprApplies",
                    -1
                );
                // When GDPR does not apply, the purposes count as allowed.
                if (gdprApplies == 0) {
                    purposeConsentsAllowed = Boolean.TRUE;
                } else if (gdprApplies == 1) {
                    String purposeConsents = preferences.getString(
                        "IABTCF_PurposeConsents",
                        null
                    );
                    if (purposeConsents != null) {
                        // Personalization needs purposes 1, 3 and 4 all granted. With "1111" the
                        // result is TRUE; with "1101" purpose 3 is '0', so it is FALSE.
                        purposeConsentsAllowed = hasPurposeConsent(
                            1,
                            purposeConsents
                        )
                            && hasPurposeConsent(
                            3,
                            purposeConsents
                        )
                            && hasPurposeConsent(
                            4,
                            purposeConsents
                        );
                    }
                }
            } catch (Throwable ignored) {
            }

            // When canRequestAds is false, statuses 1 and 3 give DENIED and status 2 gives
            // UNKNOWN. For status 3 with consent, only a TRUE purpose result gives
            // PERSONALIZED_ALLOWED, so a null from missing or unreadable preferences falls back to
            // LIMITED_ADS_ALLOWED.
            switch (consentStatusCode) {
                case 1:
                    return consentObtained
                        ? ConsentState.NOT_REQUIRED
                        : ConsentState.DENIED;
                case 3:
                    if (!consentObtained) return ConsentState.DENIED;
                    return Objects.equals(
                        purposeConsentsAllowed,
                        Boolean.TRUE
                    )
                        ? ConsentState.PERSONALIZED_ALLOWED
                        : ConsentState.LIMITED_ADS_ALLOWED;
                case 2:
                    return consentObtained
                        ? ConsentState.LIMITED_ADS_ALLOWED
                        : ConsentState.UNKNOWN;
                case 0:
                default:
                    return ConsentState.UNKNOWN;
            }
        } catch (Throwable e) {
            AppLogger.log.error(
                "LumaViewAds privacy: failed to read UMP consent -> UNKNOWN",
                e
            );
            // A failure while reading UMP is logged and mapped to UNKNOWN, which both showBanner
            // and preloadFullscreen refuse.
            return ConsentState.UNKNOWN;
        }
    }
}
