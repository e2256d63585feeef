// Stands for AndroidX Transition's ViewUtils (its IMPL) as the copied transitions call it.
package unnamed;

public final class ViewAlphaAccess {
    public static final ViewAlphaImpl IMPL = new ViewAlphaImpl();

    private ViewAlphaAccess() {
    }
}
