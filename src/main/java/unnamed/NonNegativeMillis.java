/*
 * Wraps a millisecond count, rejecting negatives through Delay.checkArgument; ZERO is a shared
 * zero instance.
 */
package unnamed;

public final class NonNegativeMillis {
    public static final NonNegativeMillis ZERO = new NonNegativeMillis(0L);
    public final long millis;

    public NonNegativeMillis(long millis) {
        Delay.checkArgument(millis >= 0L);
        this.millis = millis;
    }
}
