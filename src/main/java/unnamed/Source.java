package unnamed;

// Stands for the source SourceProvider.getSource returns (library unidentified); its callers use no members.
public interface Source {
}
