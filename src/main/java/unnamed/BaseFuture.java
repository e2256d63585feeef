// Stands for Guava's AbstractFuture as the copied Guava futures extend it: describe() is pendingToString(), reset() is afterDone().
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseFuture extends AbstractFuture {
    public String describe() {
        return null;
    }

    public void reset() {
    }

    @Override
    protected String pendingToString() {
        return describe();
    }

    @Override
    protected void afterDone() {
        reset();
    }

    @Override
    public boolean setFuture(ListenableFuture future) {
        return super.setFuture(future);
    }
}
