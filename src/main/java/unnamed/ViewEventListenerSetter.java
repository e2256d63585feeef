/*
 * Adapts a parameter list to an ad SDK call by setting the listener in slot 1 on the ad view in
 * slot 0; no value comes back.
 */
package unnamed;

import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdViewEventListener;

import java.util.ArrayList;

public final class ViewEventListenerSetter implements ResultExtractor {
    @Override
    public final Object extract(ArrayList parameters, AdContext context) {
        // Fewer than two entries throw IndexOutOfBoundsException, and entries in the wrong order
        // throw ClassCastException here.
        FiveAdInterface adView = (FiveAdInterface) parameters.get(0);
        FiveAdViewEventListener listener = (FiveAdViewEventListener) parameters.get(1);
        adView.setViewEventListener(listener);
        return null;
    }
}
