// Stands for the line buffer of DiskLruCache's StrictLineReader: collects the bytes of a long line, drops a trailing '\r',
// and decodes with the reader's charset.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class ByteArrayBuilder extends ByteArrayOutputStream {
    public final LineReader reader;

    public ByteArrayBuilder(LineReader reader, int size) {
        super(size);
        this.reader = reader;
    }

    @Override
    public String toString() {
        int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
        try {
            return new String(buf, 0, length, reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
