package unnamed;

// Stands for the stats sink base of CallbackWrapper, ValueWrapper and ChannelEventSender (library unidentified):
// keeps the proto source it is given and a delegate that must be set before events are sent.
public abstract class StatsSink {
    public final ProtoBase source;
    public Object delegate;

    protected StatsSink(ProtoBase source) {
        this.source = source;
    }

    public final void ensureReady() {
        if (this.delegate == null) {
            throw new IllegalStateException("Not connected");
        }
    }
}
