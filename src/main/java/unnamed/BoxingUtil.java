// Stands for the primitive-array boxing helper whose shared instance the copied Mobile Ads classes fetch before boxing an array.
package unnamed;

public final class BoxingUtil {
    public static final BoxingUtil DEFAULT = new BoxingUtil();

    private BoxingUtil() {
    }
}
