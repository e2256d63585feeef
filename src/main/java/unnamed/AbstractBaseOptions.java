/*
 * Base for option classes, starting its support superclass with flags 0.
 */
package unnamed;

public abstract class AbstractBaseOptions extends BaseOptionsSupport implements OptionsInterface {
    public static final int defaultFlags = 0;

    protected AbstractBaseOptions() {
        super(0);
    }
}
