/*
 * Passes all seven constructor arguments unchanged to BaseBundleRequest and adds no behavior of
 * its own.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class BundleContextRequest extends BaseBundleRequest {
    public BundleContextRequest(final Context context, final String path, final Bundle args,
                                final Bundle data, int flags, int resultId, String internalCallName) {
        super(context, path, args, data, flags, resultId, internalCallName);
    }
}
