package unnamed;

/**
 * Stands for the owner of EmitContinuation2's frame: a collector whose compiled suspend
 * emit(value, frame) the frame re-enters; its body is in no first-commit file.
 */
public interface FlowEmitter {
    Object emit(Object value, Continuation2 continuation);
}
