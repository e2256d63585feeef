package unnamed;

// Stands for the rule base class AlwaysEnabledRule extends (library unidentified): keeps its player and track
// selector; each rule says whether it is enabled.
public abstract class RuleBase {
    public final LiveDataSource player;
    public final SelectorConfig trackSelector;

    protected RuleBase(LiveDataSource player, SelectorConfig trackSelector) {
        this.player = player;
        this.trackSelector = trackSelector;
    }

    public abstract boolean isEnabled();
}
