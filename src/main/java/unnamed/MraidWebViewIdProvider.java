/*
 * Ignores both inputs and always returns the resource id of the MRAID web view.
 */
package unnamed;

import com.fyber.inneractive.sdk.R$id;

import java.util.ArrayList;

public final class MraidWebViewIdProvider implements ResultExtractor {
    @Override
    public final Object extract(ArrayList list, AdContext adContext) {
        return Integer.valueOf(R$id.inneractive_webview_mraid);
    }
}
