package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/** One direct ad source of the fallback banner chain, tried in BannerFallback.providers order. */
public interface AdProvider {
    String getName();

    void initialize(Context context);

    boolean isInitialized();

    void setConsentState(ConsentState consent);

    void setListener(BannerListener listener);

    /** Starts a banner load into container; the result is a kotlin Result of whether it started. */
    Object loadBanner(Activity activity, ViewGroup container);

    void preload(Activity activity);
}
