/*
 * Adds nothing to ProtoWrapper; the ProtoLiteBase message goes straight to its constructor.
 */
package unnamed;

public final class RecordWrapper extends ProtoWrapper {
    public RecordWrapper(ProtoLiteBase message) {
        super(message);
    }
}
