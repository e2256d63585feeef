package unnamed;

// Type of spilled locals of the copied frame SuspendContinuation3; the frame calls no member of it.
public interface ActiveJob {
}
