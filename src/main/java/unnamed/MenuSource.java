/*
 * Abstract menu source that supplies a title, option and entry lists, and a match test.
 */
package unnamed;

import java.util.List;

public abstract class MenuSource {

    public abstract String getTitle();

    public abstract List getOptions();

    public abstract List getEntries();

    public abstract boolean matches(MatchCandidate candidate);
}
