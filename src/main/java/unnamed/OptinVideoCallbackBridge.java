/*
 * Extractor that sets list element 1 as the optin video callback on element 0 and returns null;
 * elements of any other type fail the casts.
 */
package unnamed;

import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import java.util.ArrayList;

public final class OptinVideoCallbackBridge implements ResultExtractor {
    @Override
    public final Object extract(ArrayList arrayList, AdContext adContext) {
        ((PresageOptinVideo) arrayList.get(0)).setOptinVideoCallback((PresageOptinVideoCallback) arrayList.get(1));
        return null;
    }
}
