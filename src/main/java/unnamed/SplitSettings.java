// Stands for the second copy of Guava's Splitter settings as its SplittingIterator reads them: trimmer, omitEmptyStrings.
package unnamed;

import com.google.common.base.CharMatcher;

public class SplitSettings {
    public final CharMatcher trimmer;
    public final boolean omitEmptyStrings;

    public SplitSettings(CharMatcher trimmer, boolean omitEmptyStrings) {
        this.trimmer = trimmer;
        this.omitEmptyStrings = omitEmptyStrings;
    }
}
