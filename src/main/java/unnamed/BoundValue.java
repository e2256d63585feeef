package unnamed;

// Stands for the Tink serialized form that SerializerRegistry's binding produces (only named by its class literal).
public interface BoundValue {
}
