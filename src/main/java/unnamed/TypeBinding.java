package unnamed;

// Stands for the Tink serialization binding (an object class, its serialized form's class and the function between
// them) that SerializerRegistry creates once.
public final class TypeBinding {
    public final Class<?> objectClass;
    public final Class<?> serializationClass;
    public final BindingFactory factory;

    public TypeBinding(Class<?> objectClass, Class<?> serializationClass, BindingFactory factory) {
        this.objectClass = objectClass;
        this.serializationClass = serializationClass;
        this.factory = factory;
    }
}
