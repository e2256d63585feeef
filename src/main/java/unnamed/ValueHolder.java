package unnamed;

// Stands for a holder of one value (library unidentified), empty or made with its value.
public class ValueHolder {
    public Object value;

    public ValueHolder() {
    }

    public ValueHolder(Object value) {
        this.value = value;
    }
}
