/*
 * Extractor that ignores its argument list and context and always returns the shared
 * DependencyHolder.INSTANCE.
 */
package unnamed;

import com.hyprmx.android.sdk.core.DependencyHolder;

import java.util.ArrayList;

public final class DependencyHolderHandler implements ResultExtractor {
    @Override
    public final Object extract(ArrayList arrayList, AdContext adContext) {
        return DependencyHolder.INSTANCE;
    }
}
