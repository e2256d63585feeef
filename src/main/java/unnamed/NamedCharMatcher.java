// Stands for Guava's CharMatcher.NamedFastMatcher as the copied Guava matchers extend it: a CharMatcher with a fixed description.
package unnamed;

import com.google.common.base.CharMatcher;

public abstract class NamedCharMatcher extends CharMatcher {
    public final String description;

    public NamedCharMatcher(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
