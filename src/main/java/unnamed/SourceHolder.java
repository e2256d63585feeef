package unnamed;

import kotlin.coroutines.Continuation;

// Stands for the DI holder whose provider a copied provider (ProviderSupplier) reads. The merged class also
// owns the suspend function execute that the copied frame SuspendContinuation resumes into; that function
// is in no first-commit file, so it is declared without a body.
public abstract class SourceHolder {
    public Object provider;

    public abstract Object execute(Continuation<?> continuation);
}
