package unnamed;

// Stands for the options base class AbstractBaseOptions extends (library unidentified): holds the flags passed up.
public abstract class BaseOptionsSupport {
    public final int flags;

    protected BaseOptionsSupport(int flags) {
        this.flags = flags;
    }
}
