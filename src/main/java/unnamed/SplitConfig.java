// Stands for Guava's Splitter settings as the copied SplittingIterator reads them: trimmer, omitEmptyStrings, limit.
package unnamed;

import com.google.common.base.CharMatcher;

public class SplitConfig {
    public final CharMatcher trimmer;
    public final boolean omitEmptyStrings;
    public final int limit;

    public SplitConfig(CharMatcher trimmer, boolean omitEmptyStrings, int limit) {
        this.trimmer = trimmer;
        this.omitEmptyStrings = omitEmptyStrings;
        this.limit = limit;
    }
}
