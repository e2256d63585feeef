/*
 * Builder for this message type that hands its base instance straight to ProtoBuilder.
 */
package unnamed;

public final class ConfigBuilder extends ProtoBuilder {
    public ConfigBuilder(ProtoBase protoBase) {
        super(protoBase);
    }
}
