/*
 * Loads content in a WebView with JavaScript on and content and file access off. A PageLoadClient
 * and a WebViewBridge are attached when loading starts. When no params are given, the start time
 * is recorded. Destroying the view schedules a DelayedLoadTask after a delay derived from how long
 * loading ran. handleResponse publishes an empty JSON object when the response spec has no
 * entries.
 */
package unnamed;

import android.os.Handler;
import android.webkit.WebView;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class WebViewLoader extends ContentLoader {
    private static final long MIN_MS = 2000;
    private static final long STD_MS = 4000;

    public WebViewLoader(String url, Map map) {
        super(url);
        this.params = map;
    }

    @Override
    public final void startLoading() {
        // A new WebView is created on each start; destroyWebView drops the reference.
        this.webView = new WebView(AppContextHolder.instance.context);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAllowContentAccess(false);
        this.webView.getSettings().setAllowFileAccess(false);
        this.webView.setWebViewClient(new PageLoadClient(this, 1));
        this.bridge = new WebViewBridge(this.webView);
        WebViewUtils.configure(this.webView, null);
        Iterator iterator = this.params.keySet().iterator();
        // With no params, only the start time is recorded. With params, getClass on the first
        // value throws NullPointerException when it is null, then ScriptInjector.inject runs and
        // startNanos stays null.
        if (!iterator.hasNext()) {
            this.startNanos = Long.valueOf(System.nanoTime());
            return;
        }
        this.params.get((String) iterator.next()).getClass();
        ScriptInjector.inject();
    }

    @Override
    public final void destroyWebView() {
        long len;
        super.destroyWebView();
        // Without a recorded start, the elapsed time counts as the full 4000 ms.
        if (this.startNanos == null) {
            len = STD_MS;
        } else {
            len = (System.nanoTime() - this.startNanos.longValue()) / 1000000L;
        }
        // Delay is max(4000 - elapsedMs, 2000). Elapsed 500 gives 3500, elapsed 3000 gives 2000,
        // and no start time gives 2000. `new Handler()` needs a Looper on the calling thread.
        new Handler().postDelayed(new DelayedLoadTask(this), Math.max(STD_MS - len, MIN_MS));
        this.webView = null;
    }

    @Override
    public final void handleResponse(WebRequest request, FileSpec spec) {
        JSONObject jsonObject = new JSONObject();
        // Entries are read through an unmodifiable view. When there are none, the response is
        // published with an empty JSON object.
        Map map = DesugarCollections.unmodifiableMap((HashMap) spec.entries);
        Iterator iterator = map.keySet().iterator();
        if (!iterator.hasNext()) {
            publish(request, spec, jsonObject);
            return;
        }
        map.get((String) iterator.next()).getClass();
        ScriptInjector.inject();
    }

    public final Map params;
    public Long startNanos = null;
    public WebView webView;
}
