/*
 * A rule whose isEnabled always answers true; the data source and selector config go unchanged to
 * RuleBase.
 */
package unnamed;

public final class AlwaysEnabledRule extends RuleBase {
    @Override
    public final boolean isEnabled() {
        return true;
    }

    public AlwaysEnabledRule(LiveDataSource player, SelectorConfig trackSelector) {
        super(player, trackSelector);
    }
}
