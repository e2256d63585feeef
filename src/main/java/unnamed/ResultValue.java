package unnamed;

// Stands for the result ResultListener2.onResult receives (library unidentified); its callers use no members.
public interface ResultValue {
}
