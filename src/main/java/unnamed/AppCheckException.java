// Stands for Firebase App Check's exception as the copied App Check provider fails its token task with it.
package unnamed;

public class AppCheckException extends Exception {
    public AppCheckException(String message) {
        super(message);
    }
}
