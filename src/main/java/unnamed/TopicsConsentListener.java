/*
 * Copies the topics ad-personalization consent from a string map into app settings, but only when
 * the TOPICS_CONSENT_SYNC flag is on and the map is non-empty.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public final class TopicsConsentListener implements ConsentListener {
    @Override
    public final void applyTopicsConsent(HashMap map) {
        if (((Boolean) SdkComponents.instance.flagStore.read(FeatureFlags2.TOPICS_CONSENT_SYNC)).booleanValue() && !map.isEmpty()) {
            String str = (String) map.get("is_topics_ad_personalization_allowed");
            // A missing or empty value leaves the setting unchanged; any text other than "true",
            // ignoring case, stores false.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            AppGlobals.instance.services.getSettings().setTopicsAdPersonalizationAllowed(Boolean.parseBoolean(str));
        }
    }
}
