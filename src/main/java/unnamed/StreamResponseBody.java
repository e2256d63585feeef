/*
 * Response body that hands out its source from j() and its ErrorReporter from b(); after close,
 * j() throws IllegalStateException.
 */
package unnamed;

import java.io.Closeable;

public final class StreamResponseBody extends i22 {
    public final ErrorReporter contentType;
    public final sx source;
    public boolean closed;
    public StreamResponseBody(sx source, ErrorReporter contentType) {
        this.contentType = contentType;
        this.source = source;
    }
    @Override
    public final ErrorReporter b() {
        return this.contentType;
    }

    @Override
    public final synchronized void close() {
        // The flag is set before the source is closed, and both methods lock the instance, so j()
        // cannot return a source once close has begun.
        this.closed = true;
        sx source = this.source;
        if (source != null) {
            j.a((Closeable) source);
        }
    }

    @Override
    public final synchronized sx j() {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        sx source = this.source;
        if (source == null) {
            ErrorHolder missing = Errors.MISSING;
            throw null;
        }

        return source;
    }
}
