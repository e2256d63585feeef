package unnamed;

// Stands for the pair SelectorCallable picks from (library unidentified): two values, first and second.
public final class SourcePair {
    public final Object first;
    public final Object second;

    public SourcePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
