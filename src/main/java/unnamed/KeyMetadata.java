package unnamed;

// Stands for the Tink key metadata that KeyHandlePair pairs with a key handle (only named as a type).
public interface KeyMetadata {
}
