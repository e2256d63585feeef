/*
 * Holds the JsReplyProxyBoundaryInterface it was built with as a final field and adds no behaviour
 * of its own.
 */
package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class WebReplyProxyAdapter extends ReplyProxyBase {
    public final JsReplyProxyBoundaryInterface boundaryInterface;

    public WebReplyProxyAdapter(JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface) {
        this.boundaryInterface = jsReplyProxyBoundaryInterface;
    }
}
