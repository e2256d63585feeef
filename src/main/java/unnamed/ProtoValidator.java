package unnamed;

// Stands for the message validator kind of FieldKind (FieldKind names it only by its class literal).
public interface ProtoValidator {
}
