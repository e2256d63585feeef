/*
 * Reports, as a Boolean, whether the Chartboost SDK has its web view enabled, ignoring both
 * arguments.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;

import java.util.ArrayList;

public final class ChartboostWebViewChecker implements ResultExtractor {
    @Override // unnamed.ResultExtractor
    public final Object extract(ArrayList context, AdContext resources) {
        return Boolean.valueOf(Chartboost.isWebViewEnabled());
    }
}
