package unnamed;

/**
 * Converts values to a string representation and back.
 */
public interface Serializer {
    /**
     * Turns a string produced by serialize back into a value.
     */
    public Object deserialize(String value);
    public String serialize(Object value);
}
