/*
 * Response provider that ignores the operation type and context and always returns the
 * PresetAdapter given at construction.
 */
package unnamed;

public final class ConstantResponseProvider extends ResponseProviderBase {
    public final PresetAdapter value;

    public ConstantResponseProvider(PresetAdapter value) {
        this.value = value;
    }

    @Override
    public final BaseAdapter2 resolve(OperationType operationType, ResolveContext context) {
        return this.value;
    }
}
