package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The owner of the suspend function request that the copied frame SuspendContinuation2 resumes into.
 * The frame calls it through a static accessor with the owner first, as compiled Kotlin does; the
 * function itself is in no first-commit file, so it is declared here without a body.
 */
public interface ServiceHolder {

    Object request(Object first, Object second, Continuation<?> continuation);

    static Object request(ServiceHolder owner, Object first, Object second, Continuation<?> continuation) {
        return owner.request(first, second, continuation);
    }
}
