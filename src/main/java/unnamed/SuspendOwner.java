package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The owner of the suspend function continueSuspend that the copied frame SuspendContinuation3
 * resumes into; the function is in no first-commit file, so it is declared here without a body.
 */
public interface SuspendOwner {

    Object continueSuspend(boolean flag, Object argument, Continuation<?> continuation);
}
