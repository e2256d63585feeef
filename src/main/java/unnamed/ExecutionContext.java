package unnamed;

// Type of a spilled local of the copied frame SuspendContinuation3; the frame calls no member of it.
public interface ExecutionContext {
}
