// Stands for DiskLruCache's Util charsets as the copied StrictLineReader checks them.
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class EncodingConstants {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.US_ASCII;

    private EncodingConstants() {
    }
}
