/*
 * get returns a value chosen by kind. Kind 0 treats source as another ContextFactory and builds an
 * ActivityEpisodeBinding around that factory's Context; every other kind returns source itself.
 */
package unnamed;

import android.content.Context;

public final class ContextFactory implements ValueSource {
    public final Object source;
    public final int kind;

    public ContextFactory(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Object obj = this.source;
        switch (i) {
            case 0:
                // Two levels are unwrapped here: source must be a ContextFactory whose own source
                // is a Context, or a cast throws ClassCastException.
                Context context = (Context) ((ContextFactory) obj).source;
                OptionFactory optionFactory = new OptionFactory(23);
                OptionHandler optionHandler = new OptionHandler(21);
                return new ActivityEpisodeBinding(6, context, optionFactory, optionHandler);
            default:
                return obj;
        }
    }
}
