/*
 * Builder for a lite message that passes the given instance to its base builder.
 */
package unnamed;

public final class ChannelWrapper extends LiteBuilderBase {

    public ChannelWrapper(ProtoLiteBase instance) {
        super(instance);
    }

}
