/*
 * Lets a caller read bytes ahead of a BufferedSource without consuming them: each read copies from
 * the upstream buffer starting at this source's own position and asks upstream to load more as
 * needed. The head segment and its pos are recorded so reads fail once upstream has consumed
 * bytes, since positions would no longer line up.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.Segment;
import okio.Source;
import okio.Timeout;

public final class PeekSource implements Source {
    public boolean closed;
    public long position;
    public final Buffer buffer;

    // The peek stays valid only while the upstream buffer head is unchanged.
    public Segment expectedSegment;

    public int expectedPos;
    public final BufferedSource upstream;

    public PeekSource(BufferedSource bufferedSource) {
        this.upstream = bufferedSource;
        Buffer upstreamBuffer = bufferedSource.getBuffer();
        this.buffer = upstreamBuffer;
        Segment segment = upstreamBuffer.head;
        this.expectedSegment = segment;
        // -1 marks an empty buffer at creation; the first successful read records the head then.
        this.expectedPos = segment != null ? segment.pos : -1;
    }

    @Override
    public final void close() {
        this.closed = true;
    }

    @Override
    public final Timeout timeout() {
        return this.upstream.timeout();
    }

    @Override
    public final long read(Buffer buffer, long byteCount) throws IOException {
        if (byteCount < 0) {
            Checks.failArgument(MessageFormatter.formatLong(byteCount, "byteCount < 0: "));
            return 0L;
        }
        if (!this.closed) {
            Segment segment = this.expectedSegment;
            Buffer upstreamBuffer = this.buffer;
            // Example: after upstream consumes 10 bytes, head.pos has moved, so this check fails.
            if (segment != null && (segment != upstreamBuffer.head || this.expectedPos != upstreamBuffer.head.pos)) {
                Checks.failState("Peek source is invalid because upstream source was used");
                return 0L;
            }
            if (byteCount == 0) {
                return 0L;
            }
            // Requesting position + 1 bytes ensures at least one unread peek byte is buffered;
            // false means upstream is exhausted, reported as -1.
            if (!this.upstream.request(this.position + 1)) {
                return -1L;
            }
            if (this.expectedSegment == null && upstreamBuffer.head != null) {
                this.expectedSegment = upstreamBuffer.head;
                this.expectedPos = upstreamBuffer.head.pos;
            }
            // Copies what is buffered beyond position, capped at byteCount: with 100 bytes
            // buffered, position 40 and byteCount 200, it copies 60.
            long count = Math.min(byteCount, upstreamBuffer.size() - this.position);
            this.buffer.copyTo(buffer, this.position, count);
            this.position += count;
            return count;
        }
        Checks.failState("closed");
        return 0L;
    }
}
