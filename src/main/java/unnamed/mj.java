// Throw helpers as the copied library classes call them: m = IllegalStateException, h = IllegalArgumentException, n = NullPointerException.
package unnamed;

public final class mj {
    private mj() {
    }

    public static void m(String message) {
        throw new IllegalStateException(message);
    }

    public static void h(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void n(String message) {
        throw new NullPointerException(message);
    }
}
