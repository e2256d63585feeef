/*
 * Holds one shared TypeBinding linking BoundKey to BoundValue through the default factory.
 */
package unnamed;

public abstract class SerializerRegistry {
    public static final TypeBinding SERIALIZER;

    static {
        SERIALIZER = new TypeBinding(BoundKey.class, BoundValue.class, BindingFactory.DEFAULT);
    }
}
