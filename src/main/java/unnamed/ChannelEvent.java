package unnamed;

// Stands for the event ChannelEventSender submits (library unidentified); its callers use no members.
public interface ChannelEvent {
}
