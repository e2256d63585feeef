// Stands for the byte reader the copied image header parsers read from: ints in the buffer's byte order.
package unnamed;

import java.nio.ByteBuffer;

public class HeaderReader {
    public final ByteBuffer buffer;

    public HeaderReader(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public int readInt() {
        return buffer.getInt();
    }
}
