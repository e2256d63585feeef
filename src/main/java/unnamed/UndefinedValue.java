package unnamed;

// Stands for the script engine's undefined value (engine unidentified): "undefined" as a string, NaN as a number.
public final class UndefinedValue extends ScriptValue {
    public static final UndefinedValue INSTANCE = new UndefinedValue();

    @Override
    public String asString() {
        return "undefined";
    }

    @Override
    public double asNumber() {
        return Double.NaN;
    }
}
