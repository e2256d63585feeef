/*
 * Adds nothing to StatsSink; the callback goes straight to its constructor.
 */
package unnamed;

public final class CallbackWrapper extends StatsSink {
    public CallbackWrapper(ProtoBase callback) {
        super(callback);
    }
}
