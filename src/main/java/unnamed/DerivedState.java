/*
 * Adds nothing and passes its StateSource straight to the DerivedStateBase constructor.
 */
package unnamed;

public final class DerivedState extends DerivedStateBase {
	public DerivedState(StateSource stateSource) {
		super(stateSource);
	}
}
