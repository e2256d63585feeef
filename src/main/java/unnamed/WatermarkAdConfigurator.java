/*
 * Ad configurator that takes the placement id directly from the payload and copies the payload's
 * watermark into the ad config.
 */
package unnamed;

import android.text.TextUtils;

import com.vungle.ads.AdConfig;

public final class WatermarkAdConfigurator extends AdConfigurator {
    public WatermarkAdConfigurator(AdLoadRequest adLoadRequest, AdListener2 adListener2) {
        super(adLoadRequest, adListener2);
    }

    @Override
    public final String getPlacementId(AdPayload adPayload) {
        return adPayload.placementId;
    }

    @Override
    public final void configure(AdConfig adConfig, AdPayload adPayload) {
        String str = adPayload.watermark;
        // A null or empty watermark leaves the config untouched instead of setting a blank value.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        adConfig.setWatermark(str);
    }
}
