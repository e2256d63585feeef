/*
 * Reads a header from the reader in a fixed order: it skips one int, takes the header size, seeks
 * to an offset relative to the base offset, reads the frame count at that position, and keeps the
 * reader and callback.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferReader extends BaseHeader implements HeaderParser {
    @Override
    public final void parseHeader(HeaderReader reader, ByteBuffer buffer, long offset, HeaderCallback callback) {
        // The leading value is read and discarded.
        reader.readInt();
        buffer.remaining();
        buffer.remaining();
        this.reader = reader;
        this.headerSize = reader.readInt();
        long position = reader.readInt() + offset;
        ((Buffer) (ByteBuffer) reader.buffer).position((int) position);
        this.frameCount = reader.readInt();
        this.callback = callback;
    }
}
