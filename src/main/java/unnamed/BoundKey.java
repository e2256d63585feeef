package unnamed;

// Stands for the Tink object type that SerializerRegistry's binding serializes (only named by its class literal).
public interface BoundKey {
}
