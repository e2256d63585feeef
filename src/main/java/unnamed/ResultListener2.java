/*
 * Receives either an error description or a result value through two separate callbacks.
 */
package unnamed;

public interface ResultListener2 {
    void onError(ErrorInfo errorInfo);

    void onResult(ResultValue resultValue);
}
