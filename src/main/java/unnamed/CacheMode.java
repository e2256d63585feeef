package unnamed;

// Stands for where a CacheTarget's result came from (library unidentified); callers name only MEMORY_CACHE.
public enum CacheMode {
    MEMORY_CACHE
}
