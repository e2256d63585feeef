package unnamed;

// Stands for a supertype of SeriesSource (library unidentified); its callers use no members.
public interface SourceBase {
}
