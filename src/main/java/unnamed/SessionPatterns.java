// Stands for the RTSP message patterns of the copied Media3 RTSP classes (they only touch PATTERN at class init).
package unnamed;

import java.util.regex.Pattern;

public final class SessionPatterns {
    /** RTSP Session header: session id, optional timeout. */
    public static final Pattern PATTERN = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");

    private SessionPatterns() {
    }
}
