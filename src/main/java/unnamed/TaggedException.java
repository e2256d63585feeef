/*
 * A final exception built from either an int or a message, each passed unchanged to
 * TaggedExceptionBase.
 */
package unnamed;

public final class TaggedException extends TaggedExceptionBase {
    public TaggedException(int i) {
        super(i);
    }

    public TaggedException(String str) {
        super(str);
    }
}
