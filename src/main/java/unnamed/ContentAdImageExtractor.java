/*
 * Reads the first list element as a NativeContentAdView and returns its image view; the context
 * argument is unused.
 */
package unnamed;

import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;

public final class ContentAdImageExtractor implements ResultExtractor {
    @Override
    public final Object extract(ArrayList arrayList, AdContext context) {
        return ((NativeContentAdView) StringUtil.getAs(arrayList, 0, NativeContentAdView.class))
                .getImageView();
    }

}
