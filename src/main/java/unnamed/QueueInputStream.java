package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * A forward-only {@link InputStream} over the bytes of one {@link QueueEntry}
 * inside a {@link RingBufferFile}. Reads stop at the end of the entry's payload.
 */
public final class QueueInputStream extends InputStream {
    public final RingBufferFile file;
    public int remaining;
    public int readPos;

    /**
     * Construct a reader positioned at the start of [entry]'s payload within [file].
     */
    public QueueInputStream(RingBufferFile file, QueueEntry entry) {
        this.file = file;
        // The payload starts 4 bytes past the entry's position, wrapped so it can continue at the
        // start of the ring.
        this.readPos = file.wrapPosition(entry.position + 4);
        this.remaining = entry.length;
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        if (buffer == null) {
            ArgChecks.throwNullArgument("buffer");
            return 0;
        }
        // OR-ing the two values catches a negative offset or count in one test; ranges past the
        // buffer's end are also rejected.
        if ((offset | byteCount) < 0 || byteCount > buffer.length - offset) {
            throw new ArrayIndexOutOfBoundsException();
        }
        if (this.remaining <= 0) {
            return -1;
        }
        // Reads are clamped to the entry's remaining bytes, so they never run into the next entry.
        if (byteCount > this.remaining) {
            byteCount = this.remaining;
        }
        this.file.ringRead(this.readPos, buffer, offset, byteCount);
        this.readPos = this.file.wrapPosition(this.readPos + byteCount);
        this.remaining -= byteCount;
        return byteCount;
    }

    @Override
    public int read() throws IOException {
        RingBufferFile ringBufferFile = this.file;
        RandomAccessFile randomAccessFile = ringBufferFile.raf;
        if (this.remaining == 0) {
            return -1;
        }
        // Reads straight from the file at the wrapped position, with no clamping beyond the
        // remaining count.
        randomAccessFile.seek(this.readPos);
        int value = randomAccessFile.read();
        this.readPos = ringBufferFile.wrapPosition(this.readPos + 1);
        this.remaining--;
        return value;
    }
}
