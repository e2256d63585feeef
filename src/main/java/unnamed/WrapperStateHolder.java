/*
 * Passes a WrapperState unchanged to the WrapperStateBase constructor.
 */
package unnamed;

public final class WrapperStateHolder extends WrapperStateBase {
    public WrapperStateHolder(WrapperState state) {
        super(state);
    }
}
