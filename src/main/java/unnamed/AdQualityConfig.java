/*
 * Builds one config object from a JSONObject. Text fields pass through StringUtil.sanitize, a
 * numeric string becomes an ISAdQualityAdType, a nested object is kept as extras, and an array is
 * turned into a list by JsonListParser. Every key name is obtained from StringFog.decrypt.
 */
package unnamed;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdQualityConfig {

    public final String title;
    public final String description;
    public final String tag;
    public ISAdQualityAdType adType;
    public final JSONObject extras;
    public final ArrayList items;

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public AdQualityConfig(JSONObject config) {
        adType = ISAdQualityAdType.UNKNOWN;
        title = StringUtil.sanitize(config.optString(StringFog.decrypt("", "")));
        String t = StringUtil.sanitize(config.optString(StringFog.decrypt("", "")));
        // An absent or empty value keeps UNKNOWN; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException out of the constructor.
        if (!TextUtils.isEmpty(t)) adType = ISAdQualityAdType.fromInt(Integer.parseInt(t));
        extras = config.optJSONObject(StringFog.decrypt("", ""));
        String itemsKey = StringFog.decrypt("", "");
        ArrayList emptyItems = new ArrayList();
        // Reading the field makes sure JsonListParser is initialized.
        String parserTag = JsonListParser.TAG;
        JSONArray array = config.optJSONArray(itemsKey);
        // A missing array yields a fresh empty list, so items is never null, whereas extras stays
        // null when its object is absent.
        items = array != null ? JsonListParser.parseArray(array) : emptyItems;
        description = StringUtil.sanitize(config.optString(StringFog.decrypt("", "")));
        tag = StringUtil.sanitize(config.optString(StringFog.decrypt("", "")));
    }
}
