package unnamed;

/** Stands for kotlin's Result.Failure as the compiled runCatching code builds it: the caught [exception]. */
public final class FailureWrapper {
    public final Throwable exception;

    public FailureWrapper(Throwable exception) {
        this.exception = exception;
    }
}
