package unnamed;

import java.util.List;

// Stands for a callable script function as ScriptValueComparator calls it (engine unidentified).
public interface ScriptFunction {
    ScriptValue call(ScriptScope scope, List args);
}
