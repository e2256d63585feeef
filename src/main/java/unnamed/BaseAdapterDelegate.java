package unnamed;

// Stands for the base class FragmentArgs and ReducedStateWrapper extend (library unidentified): keeps its host.
public abstract class BaseAdapterDelegate {
    public final ComponentHost host;

    protected BaseAdapterDelegate(ComponentHost host) {
        this.host = host;
    }
}
