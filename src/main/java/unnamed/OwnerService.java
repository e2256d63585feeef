package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The owner of the suspend function load that the copied frame SuspendStateMachine resumes into.
 * The frame calls it through a static accessor with the owner first, as compiled Kotlin does; the
 * function itself is in no first-commit file, so it is declared here without a body.
 */
public interface OwnerService {

    Object load(Object argument, Continuation<?> continuation);

    static Object load(OwnerService owner, Object argument, Continuation<?> continuation) {
        return owner.load(argument, continuation);
    }
}
