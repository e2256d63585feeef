package unnamed;

// Stands for the Tink serialization function that SerializerRegistry binds (only its shared instance is named).
public enum BindingFactory {
    DEFAULT
}
