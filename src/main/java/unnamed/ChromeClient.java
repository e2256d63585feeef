/*
 * Empty WebChromeClient subclass, so every callback keeps the default WebChromeClient behavior.
 */
package unnamed;

import android.webkit.WebChromeClient;

public final class ChromeClient extends WebChromeClient {
}
