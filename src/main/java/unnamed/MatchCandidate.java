package unnamed;

// Stands for the candidate MenuSource.matches takes (library unidentified); its callers use no members.
public interface MatchCandidate {
}
