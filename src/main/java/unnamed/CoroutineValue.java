package unnamed;

// Type of a spilled local of the copied frame SuspendStateMachine; the frame calls no member of it.
public interface CoroutineValue {
}
