// Stands for gRPC's composite readable buffer type, which ReadableBuffer.isComposite tests for.
package unnamed;

public interface ZeroCopyBuffer {
}
