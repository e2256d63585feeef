/*
 * Adds nothing to BaseAdapterDelegate; it only forwards the ComponentHost.
 */
package unnamed;

public final class FragmentArgs extends BaseAdapterDelegate {
    public FragmentArgs(ComponentHost componentHost) {
        super(componentHost);
    }
}
