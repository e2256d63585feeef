/*
 * Reads newline-terminated lines from a file stream through an 8192-byte buffer and decodes each
 * line with the one accepted charset. pos and end mark the unread bytes of buf, and readLine
 * consumes them, refilling as needed. close sets buf to null, which readLine treats as closed.
 * Both methods lock on the stream, so concurrent callers see a consistent buffer.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public final Charset charset;
    public byte[] buf;
    public int end;
    public int pos;
    public final FileInputStream in;

    public LineReader(FileInputStream in, Charset charset) {
        // A null charset throws NullPointerException, and any charset other than
        // EncodingConstants.DEFAULT_CHARSET is rejected before any field is set.
        if (charset == null) {
            throw null;
        }
        if (!charset.equals(EncodingConstants.DEFAULT_CHARSET)) {
            Failures.failArgument("Unsupported encoding");
            throw null;
        }
        this.in = in;
        this.charset = charset;
        this.buf = new byte[8192];
    }

    public final String readLine() throws IOException {
        int i;
        synchronized (this.in) {
            byte[] bArr = this.buf;
            if (bArr == null) {
                throw new IOException("LineReader is closed");
            }
            // Refill only once every buffered byte is consumed; if the stream ends before a new
            // line starts, EOFException is thrown rather than returning null.
            if (this.pos >= this.end) {
                int i2 = this.in.read(bArr, 0, bArr.length);
                if (i2 == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = i2;
            }
            for (int i3 = this.pos; i3 != this.end; i3++) {
                byte[] bArr2 = this.buf;
                if (bArr2[i3] == 10) {
                    int i4 = this.pos;
                    // drop a '\r' directly before the '\n'
                    if (i3 != i4) {
                        i = i3 - 1;
                        if (bArr2[i] != 13) {
                            i = i3;
                        }
                    } else {
                        i = i3;
                    }
                    // Example: with "ab\r\ncd" buffered and pos 0, the newline is at index 3, the
                    // end is trimmed to 2, "ab" is returned and pos is left at 4.
                    String str = new String(bArr2, i4, i - i4, this.charset.name());
                    this.pos = i3 + 1;
                    return str;
                }
            }
            // When the buffer holds no newline, the partial line moves into a builder sized for it
            // plus 80 bytes, and whole buffers are read until one holds a newline.
            ByteArrayBuilder byteArrayBuilder = new ByteArrayBuilder(this, this.end - this.pos + 80);
            while (true) {
                byte[] bArr3 = this.buf;
                int i5 = this.pos;
                byteArrayBuilder.write(bArr3, i5, this.end - i5);
                // With end at -1, a read that throws leaves pos >= end, so the next call refills
                // instead of copying these bytes again.
                this.end = -1;
                InputStream inputStream = this.in;
                byte[] bArr4 = this.buf;
                int i6 = inputStream.read(bArr4, 0, bArr4.length);
                // If the stream ends mid-line, EOFException is thrown and the bytes gathered so
                // far are dropped.
                if (i6 == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = i6;
                for (int i7 = 0; i7 != this.end; i7++) {
                    byte[] bArr5 = this.buf;
                    if (bArr5[i7] == 10) {
                        int i8 = this.pos;
                        if (i7 != i8) {
                            byteArrayBuilder.write(bArr5, i8, i7 - i8);
                        }
                        this.pos = i7 + 1;
                        return byteArrayBuilder.toString();
                    }
                }
            }
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        synchronized (this.in) {
            // Closing a second time does nothing; only the first call closes the stream.
            if (this.buf != null) {
                this.buf = null;
                this.in.close();
            }
        }
    }
}
