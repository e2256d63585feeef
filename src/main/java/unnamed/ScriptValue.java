package unnamed;

// Stands for a script engine's value as ScriptValueComparator reads it (engine unidentified): as string, as number.
public abstract class ScriptValue {
    public abstract String asString();

    public abstract double asNumber();
}
