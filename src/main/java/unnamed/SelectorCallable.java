/*
 * A Callable that wraps one member of a SourcePair in a new WrappedValue on each call, chosen by
 * selector: 0 takes first, and any other value takes second.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class SelectorCallable implements Callable {
    public final int selector;
    public final SourcePair source;

    public SelectorCallable(SourcePair source, int selector) {
        this.selector = selector;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (this.selector) {
            case 0:
                return new WrappedValue(this.source.first);
            default:
                return new WrappedValue(this.source.second);
        }
    }
}
