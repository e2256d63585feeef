/*
 * Adapts JSON request callbacks onto a ResultSink: a response becomes the sink's result and a
 * failure message becomes a StatusException error. The constructor chosen sets mode, which decides
 * how sink exceptions are handled: mode 0 calls the sink directly, while mode 1 drops any
 * IllegalStateException the sink throws.
 */
package unnamed;

import j$.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCallbackAdapter implements JsonResultCallback {
    public final int mode;
    public final ResultSink delegate;

    /**
     * The requester is only null-checked, never stored.
     */
    public JsonCallbackAdapter(PrimaryRequester requester, ResultSink sink) {
        this.mode = 0;
        this.delegate = sink;
        Objects.requireNonNull(requester);
    }

    @Override
    public final void onResponse(JSONObject response) {
        int mode = this.mode;
        ResultSink sink = this.delegate;
        switch (mode) {
            case 0:
                sink.setResult(response);
                return;
            default:
                try {
                    // lets the checked JSONException be caught
                    if (false) {
                        throw (JSONException) null;
                    }
                    sink.setResult(response);
                    return;
                } catch (IllegalStateException unused) {
                    return;
                } catch (JSONException e) {
                    sink.setError(e);
                    return;
                }
        }
    }

    @Override
    public final void onFailure(String message) {
        int mode = this.mode;
        ResultSink sink = this.delegate;
        switch (mode) {
            case 0:
                sink.setError(new StatusException(message, 2));
                return;
            default:
                try {
                    // Mode 1 uses the message-less constructor for a null message, while mode 0
                    // passes the message through even when it is null.
                    if (message == null) {
                        sink.setError(new StatusException(2));
                    } else {
                        sink.setError(new StatusException(message, 2));
                    }
                } catch (IllegalStateException unused) {
                }
        }
    }

    public JsonCallbackAdapter(SecondaryRequester requester, ResultSink sink) {
        this.mode = 1;
        this.delegate = sink;
    }
}
