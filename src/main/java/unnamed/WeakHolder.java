/*
 * Pairs a mutable index with a weak reference that reads null once the item is collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakHolder {
    public final WeakReference ref;
    public int index;

    public WeakHolder(int index, ReferencedItem item) {
        this.ref = new WeakReference(item);
        this.index = index;
    }
}
