/*
 * Tracks one provider's place in the fallback chain. A load records the event and ends the chain,
 * while a failure records it and hands the same activity, container and consent to the next
 * provider.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/** Banner events of the provider at index in the fallback chain: a failure moves on to the next. */
public final class BannerListener {
    public final AdProvider provider;
    public final int index;
    public final Activity activity;
    public final ViewGroup container;
    public final ConsentState consent;

    public BannerListener(AdProvider provider, int index, Activity activity, ViewGroup container, ConsentState consent) {
        this.provider = provider;
        this.index = index;
        this.activity = activity;
        this.container = container;
        this.consent = consent;
    }

    public void onBannerLoaded() {
        // lastEvent is one shared static, so it holds only the latest event from any listener, not
        // one per provider.
        BannerFallback.lastEvent = "banner_loaded";
        AppLogger.log.info("LumaViewAds source=%s event=banner_loaded", provider.getName());
    }

    public void onBannerFailed(String reason) {
        BannerFallback.lastEvent = "banner_failed";
        AppLogger.log.info("LumaViewAds source=%s event=banner_failed reason=%s", provider.getName(), reason);
        // A failure at index 0 tries index 1, into the same container that the failed provider was
        // given.
        BannerFallback.tryBannerProvider(index + 1, activity, container, consent);
    }
}
