// Stands for Guava's CharMatcher as the second copied Splitter trims with it.
package unnamed;

import com.google.common.base.CharMatcher;

public abstract class CharFilter extends CharMatcher {
}
