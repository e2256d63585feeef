package unnamed;

// Stands for the message serializer kind of FieldKind (FieldKind names it only by its class literal).
public interface MessageSerializer {
}
