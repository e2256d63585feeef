package unnamed;

// Stands for the track selector RuleBase is given (library unidentified); its callers use no members.
public interface SelectorConfig {
}
