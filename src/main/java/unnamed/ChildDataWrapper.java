/*
 * Wraps a ChildData value by passing it to the ChildDataBase constructor.
 */
package unnamed;

public final class ChildDataWrapper extends ChildDataBase {
    public ChildDataWrapper(ChildData data) {
        super(data);
    }
}
