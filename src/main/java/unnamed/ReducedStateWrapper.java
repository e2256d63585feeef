/*
 * Adds nothing and forwards its ComponentHost to the BaseAdapterDelegate constructor.
 */
package unnamed;

public final class ReducedStateWrapper extends BaseAdapterDelegate {
	public ReducedStateWrapper(ComponentHost componentHost) {
		super(componentHost);
	}
}
