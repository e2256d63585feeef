package unnamed;

// Stands for the message codec kind of FieldKind (FieldKind names it only by its class literal).
public interface MessageCodec {
}
