package unnamed;

// Type of a spilled local of the copied frame SuspendContinuation2; the frame calls no member of it.
public interface SuspendState {
}
