// Three-part string concatenation as the copied library classes call it under this name.
package unnamed;

public final class ic0 {
    private ic0() {
    }

    public static String i(String first, String second, String third) {
        return first + second + third;
    }
}
