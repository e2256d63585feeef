// Stands for Media3's ParserException as the copied Media3 parsers throw it (b = createForMalformedManifest).
package unnamed;

import androidx.media3.common.C;

public class ParserException extends androidx.media3.common.ParserException {
    public ParserException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause, contentIsMalformed, dataType);
    }

    public static ParserException b(String message, Throwable cause) {
        return new ParserException(message, cause, true, C.DATA_TYPE_MANIFEST);
    }
}
