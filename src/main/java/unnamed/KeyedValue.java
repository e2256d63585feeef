package unnamed;

// Stands for the key ParamKey holds (library unidentified); its callers use no members.
public interface KeyedValue {
}
