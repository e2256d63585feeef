package unnamed;

// Stands for the factory base class InstanceFactory extends (library unidentified): makes a new instance per call.
public abstract class FactoryBase {
    public final int capacity;

    protected FactoryBase(int capacity) {
        this.capacity = capacity;
    }

    public abstract Object createInstance();
}
