// Stands for the image header parser type of the copied image loader (its registry holds them; a parser reads a header from a reader).
package unnamed;

import java.nio.ByteBuffer;

public interface HeaderParser {
    void parseHeader(HeaderReader reader, ByteBuffer buffer, long offset, HeaderCallback callback);
}
