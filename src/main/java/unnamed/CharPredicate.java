// Stands for Guava's CharMatcher as the copied Splitter trims with it.
package unnamed;

import com.google.common.base.CharMatcher;

public abstract class CharPredicate extends CharMatcher {
}
