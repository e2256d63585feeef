/*
 * Adds nothing to ProtoLiteMessage; the event goes straight to its constructor.
 */
package unnamed;

public final class EventWrapper extends ProtoLiteMessage {
    public EventWrapper(ProtoLiteBase event) {
        super(event);
    }
}
