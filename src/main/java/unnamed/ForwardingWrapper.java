/*
 * A concrete ForwardingBase that only passes the wrapped ProtoLiteBase to its parent.
 */
package unnamed;

public final class ForwardingWrapper extends ForwardingBase {
    public ForwardingWrapper(ProtoLiteBase inner) {
        super(inner);
    }
}
