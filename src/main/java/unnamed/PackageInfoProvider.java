package unnamed;

// Stands for the provider ThreadingComponents reads its parallelism from (library unidentified).
public interface PackageInfoProvider {
    int getParallelism();
}
