package unnamed;

// Stands for the script engine's number conversions ScriptValueComparator uses (engine unidentified).
public final class ScriptMath {
    private ScriptMath() {
    }

    /** Script ToInteger: NaN becomes 0, infinities stay, anything else is truncated toward zero. */
    public static double toInteger(double value) {
        if (Double.isNaN(value)) {
            return 0.0d;
        }
        if (Double.isInfinite(value)) {
            return value;
        }
        return value < 0.0d ? Math.ceil(value) : Math.floor(value);
    }
}
