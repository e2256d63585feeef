package unnamed;

// Stands for the entry WrappingIterator makes of each string (library unidentified): holds the string.
public final class StringEntry {
    public final String value;

    public StringEntry(String value) {
        this.value = value;
    }
}
