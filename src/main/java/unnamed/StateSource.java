package unnamed;

// Stands for the state source passed to DerivedStateBase (library unidentified); its callers use no members.
public interface StateSource {
}
