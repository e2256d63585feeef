/*
 * Gathers, once per process, what the device offers for mobile ads and turns it into a yes/no
 * verdict with a reason. getAdEnvironment looks up the WebView package, asks Play services for its
 * availability, checks the UI mode for a television and reads the Build fields. It then stores the
 * result in the static environment field, and later calls return that stored object. isSupported
 * only reads the stored verdict, so whichever method runs first does the probing.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * What the device offers for mobile ads: the WebView package, Play services, TV mode and the
 * build, with the verdict whether banners may be requested and, when not, why.
 */
public final class AdEnvironment {
    /**
     * Holds the first computed result. It is volatile so a result stored on one thread is seen by
     * others, and nothing here clears it.
     */
    public static volatile AdEnvironment environment;

    public final String webViewPackage;
    public final String webViewVersion;
    public final int playServicesCode;
    public final boolean playServicesAvailable;
    public final boolean isTelevision;
    public final String manufacturer;
    public final String brand;
    public final String model;
    public final int sdkInt;
    public final String abi;
    /**
     * True when banners may be requested. In that case reason is null; otherwise reason is a short
     * code.
     */
    public final boolean supported;
    public final String reason;

    public AdEnvironment(String webViewPackage, String webViewVersion, int playServicesCode, boolean playServicesAvailable, boolean isTelevision, String manufacturer, String brand, String model, int sdkInt, String abi, boolean supported, String reason) {
        this.webViewPackage = webViewPackage;
        this.webViewVersion = webViewVersion;
        this.playServicesCode = playServicesCode;
        this.playServicesAvailable = playServicesAvailable;
        this.isTelevision = isTelevision;
        this.manufacturer = manufacturer;
        this.brand = brand;
        this.model = model;
        this.sdkInt = sdkInt;
        this.abi = abi;
        this.supported = supported;
        this.reason = reason;
    }

    public static AdEnvironment getAdEnvironment(Context context) {
        Pair<String, String> webViewPackage;
        Pair<Boolean, String> availability;
        // Throws NullPointerException on a null context before the cache is consulted.
        context.getClass();
        AdEnvironment cached = environment;
        if (cached != null) {
            return cached;
        }
        try {
            // Only API 26 and later can ask WebView directly. A package with a blank name counts
            // as not found, and a throw from the call is logged and treated the same.
            PackageInfo currentPackage = Build.VERSION.SDK_INT >= 26 ? WebView.getCurrentWebViewPackage() : null;
            webViewPackage = (currentPackage == null || StringsKt.isBlank(currentPackage.packageName)) ? null : new Pair<>(currentPackage.packageName, currentPackage.versionName);
        } catch (Throwable error) {
            AppLogger.instance.log("AdEnvironment: WebView.getCurrentWebViewPackage() threw", error);
            webViewPackage = null;
        }
        // The two listed package names are tried in order, and the first that resolves wins. A
        // failed lookup moves on to the next name. When none resolves, the pair holds two nulls,
        // which later yields webview_missing.
        if (webViewPackage == null) {
            PackageManager packageManager = context.getPackageManager();
            Iterator it = Arrays.asList("com.google.android.webview", "com.android.webview").iterator();
            while (true) {
                if (!it.hasNext()) {
                    webViewPackage = new Pair<>(null, null);
                    break;
                }
                String candidate = (String) it.next();
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(candidate, 0);
                    if (packageInfo != null) {
                        webViewPackage = new Pair<>(packageInfo.packageName, packageInfo.versionName);
                        break;
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        String webViewName = webViewPackage.getFirst();
        String webViewVersion = webViewPackage.getSecond();
        // 9 stays as the code when the availability check throws, so a failing check counts as
        // unavailable; only 0 means available.
        int availabilityCode = 9;
        try {
            availabilityCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        } catch (Throwable error) {
            AppLogger.instance.log("AdEnvironment: GoogleApiAvailability threw", error);
        }
        boolean playServicesAvailable = availabilityCode == 0;
        boolean isTelevision = false;
        try {
            Object systemService = context.getSystemService("uimode");
            UiModeManager uiModeManager = systemService instanceof UiModeManager ? (UiModeManager) systemService : null;
            // Mode type 4 is UI_MODE_TYPE_TELEVISION. A missing service or a throw leaves
            // isTelevision false.
            if (uiModeManager != null && uiModeManager.getCurrentModeType() == 4) {
                isTelevision = true;
            }
        } catch (Throwable ignored) {
        }
        String brand = Build.BRAND;
        if (brand == null) {
            brand = "";
        }
        // A missing WebView fails first, whatever Play services report. With Play services present
        // the verdict is yes. Without them, only brands equal to or containing the listed names
        // pass; any other brand fails with the code appended, e.g. code 2 gives
        // play_services_unavailable_code=2.
        if (webViewName == null || StringsKt.isBlank(webViewName)) {
            availability = new Pair<>(false, "webview_missing");
        } else if (playServicesAvailable) {
            availability = new Pair<>(true, null);
        } else {
            String lowerCase = brand.toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            availability = (lowerCase.equals("amazon") || lowerCase.equals("amzn") || StringsKt.contains(lowerCase, "amazon", false)) ? new Pair<>(true, null) : new Pair<>(false, "play_services_unavailable_code=" + availabilityCode);
        }
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "";
        }
        String model = Build.MODEL;
        String[] abis = Build.SUPPORTED_ABIS;
        // The first entry of the supported ABI list is taken as primary; a null or empty list
        // leaves it as an empty string.
        String primaryAbi = (abis == null || abis.length == 0) ? null : abis[0];
        AdEnvironment created = new AdEnvironment(webViewName, webViewVersion, availabilityCode, playServicesAvailable, isTelevision, manufacturer, brand, model != null ? model : "", Build.VERSION.SDK_INT, primaryAbi != null ? primaryAbi : "", availability.getFirst(), availability.getSecond());
        environment = created;
        return created;
    }

    public static boolean isSupported(Context context) {
        context.getClass();
        // BaseAdapter2 also required HashingUtils.isAvailable(context), a merged helper whose body
        // is not in the tree; the environment's verdict alone decides here.
        return getAdEnvironment(context).supported;
    }
}
