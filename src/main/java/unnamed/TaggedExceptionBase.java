package unnamed;

// Stands for the exception base TaggedException extends (library unidentified): made from a numeric tag or a message.
public class TaggedExceptionBase extends RuntimeException {
    public final int tag;

    public TaggedExceptionBase(int tag) {
        this.tag = tag;
    }

    public TaggedExceptionBase(String message) {
        super(message);
        this.tag = 0;
    }
}
