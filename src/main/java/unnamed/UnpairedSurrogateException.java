/*
 * Thrown for a lone surrogate; the message reports its index and the total size.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(final int index, final int size) {

        super(StringBuilderUtils.concat("Unpaired surrogate at index ", index, size, " of "));
    }
}
