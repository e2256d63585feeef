/*
 * Init result for a failed ads SDK initialization. isSuccess is always false, and the message is
 * built from the stored Throwable by DynamicLoaderFactory.createErrorMessage.
 */
package unnamed;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

public final class InitFailureResult implements AudienceNetworkAds.InitResult {
    public final Throwable cause;

    public InitFailureResult(Throwable th) {
        this.cause = th;
    }

    @Override // com.facebook.ads.AudienceNetworkAds.InitResult
    public final String getMessage() {
        String errorMessage;
        Throwable th = this.cause;
        errorMessage = DynamicLoaderFactory.createErrorMessage(th);
        return errorMessage;
    }

    @Override // com.facebook.ads.AudienceNetworkAds.InitResult
    public final boolean isSuccess() {
        return false;
    }
}
