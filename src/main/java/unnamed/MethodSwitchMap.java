/*
 * A static lookup from a MethodKind position to a switch case label, filled once when the class is
 * initialised.
 */
package unnamed;

public abstract class MethodSwitchMap {
    // Switch labels indexed by MethodKind position.
    public static final int[] ordinals = new int[MethodKind.all().length];

    static {
        try {
            // Indices 0 to 6 are written, so MethodKind.all() must return at least seven entries.
            // For example, position 3 maps to label 1, and any position not written here stays 0.
            ordinals[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[6] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[0] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
