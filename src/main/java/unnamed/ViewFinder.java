package unnamed;

// Stands for the base class CounterPair extends (library unidentified): a typed record exported as a map.
public abstract class ViewFinder {
    public final int type;

    protected ViewFinder(int type) {
        this.type = type;
    }

    public abstract java.util.HashMap toMap();
}
