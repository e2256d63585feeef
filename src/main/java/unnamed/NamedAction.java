package unnamed;

public abstract class NamedAction extends BaseItem {
    public abstract String getTitle();
}
