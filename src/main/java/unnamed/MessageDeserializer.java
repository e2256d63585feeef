package unnamed;

// Stands for the message deserializer kind of FieldKind (FieldKind names it only by its class literal).
public interface MessageDeserializer {
}
