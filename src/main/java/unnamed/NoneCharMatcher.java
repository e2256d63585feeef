/*
 * A character matcher that rejects every character. NONE is the shared instance, constructed with
 * the name CharMatcher.none().
 */
package unnamed;

public final class NoneCharMatcher extends NamedCharMatcher {
    public static final NoneCharMatcher NONE = new NoneCharMatcher("CharMatcher.none()");

    public NoneCharMatcher(String str) {
        super(str);
    }

    @Override
    public final boolean matches(char c) {
        return false;
    }
}
