/*
 * Parses an npt time range string into start and end milliseconds. ZERO starts at 0 and uses the
 * same end value that parse keeps when the range gives no end.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NptTimeRange {
    public static final NptTimeRange ZERO = new NptTimeRange(0, -9223372036854775807L);
    /**
     * Matches npt: or npt=, then a number or now, then a dash with optional spaces around it, then
     * an optional end number.
     */
    public static final Pattern NPT_PATTERN = Pattern.compile("npt[:=]([.\\d]+|now)\\s?-\\s?([.\\d]+)?");
    public final long startMs;
    public final long endMs;

    public NptTimeRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public static NptTimeRange parse(String str) throws ParserException {
        Matcher matcher = NPT_PATTERN.matcher(str);
        boolean matches = matcher.matches();
        Pattern sessionPattern = SessionPatterns.PATTERN;
        if (matches) {
            String startText = matcher.group(1);
            if (startText == null) {
                throw ParserException.b(str, null);
            }
            String platformText = PlatformInfo.TEXT;
            long start = 0;
            if (!startText.equals("now")) {
                // Seconds become milliseconds through a float, so 10.5 gives 10500, while now maps
                // to 0.
                start = (long) (Float.parseFloat(startText) * 1000.0f);
            }
            long end = -9223372036854775807L;
            String endText = matcher.group(2);
            if (endText != null) {
                try {
                    end = (long) (Float.parseFloat(endText) * 1000.0f);
                    // An end earlier than the start is rejected, but equal values pass: npt=5-3
                    // throws, while npt=5-5 gives 5000 to 5000.
                    if (end < start) {
                        throw ParserException.b(str, null);
                    }
                } catch (NumberFormatException e) {
                    throw ParserException.b(endText, e);
                }
            }
            return new NptTimeRange(start, end);
        } else {
            throw ParserException.b(str, null);
        }
    }
}
