package unnamed;

// Stands for the player RuleBase is given (library unidentified); its callers use no members.
public interface LiveDataSource {
}
