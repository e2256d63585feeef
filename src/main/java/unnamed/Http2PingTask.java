/*
 * Writes an HTTP/2 PING frame with the ack flag set on the connection's writer, carrying streamId
 * and increment as its two payload ints. An IOException while writing closes the connection with
 * PROTOCOL_ERROR as both error codes, and invoke then returns Unit as on success.
 */
package unnamed;

import java.io.IOException;

import kotlin.Unit;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class Http2PingTask implements ProviderFunction {
    public final Http2Connection connection;
    public final int increment;
    public final int streamId;

    public Http2PingTask(Http2Connection connection, int streamId, int increment) {
        this.connection = connection;
        this.streamId = streamId;
        this.increment = increment;
    }

    @Override
    public final Object invoke() {
        Http2Connection http2Connection = this.connection;
        int streamId = this.streamId;
        int increment = this.increment;
        try {
            http2Connection.getWriter().ping(true, streamId, increment);
        } catch (IOException e) {
            ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
            http2Connection.close$okhttp(errorCode, errorCode, e);
        }
        return Unit.INSTANCE;
    }
}
