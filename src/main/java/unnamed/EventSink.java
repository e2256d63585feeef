package unnamed;

// Stands for the sink ChannelEventSender sends events to (library unidentified).
public interface EventSink {
    void send(ChannelEvent event);
}
