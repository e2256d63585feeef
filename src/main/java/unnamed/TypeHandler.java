/*
 * Pairs a handled class with a factory that builds an Encoder from a given object.
 */
package unnamed;

public interface TypeHandler {
    Class getType();

    Encoder createEncoder(Object obj);
}
