// Stands for Gson's NumberLimits as the copied LazilyParsedNumber calls it; delegates to Gson.
package unnamed;

import com.google.gson.internal.NumberLimits;
import java.math.BigDecimal;

public final class NumberParser {
    private NumberParser() {
    }

    public static BigDecimal parseDecimal(String s) {
        return NumberLimits.parseBigDecimal(s);
    }
}
