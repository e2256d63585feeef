package unnamed;

/**
 * A mutable slot the copied flow collectors keep a value in (Kotlin's Ref.ObjectRef as the compiled
 * first{} and distinctUntilChanged operators use it). Some callers name the slot value, others a
 * (getA/setA): both are the same slot.
 */
public final class ResultHolder {
    public Object value;

    public ResultHolder() {
    }

    public ResultHolder(Object initial) {
        this.value = initial;
    }

    public Object getA() {
        return value;
    }

    public void setA(Object value) {
        this.value = value;
    }
}
