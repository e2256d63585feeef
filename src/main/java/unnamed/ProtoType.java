package unnamed;

// Stands for the proto type that each of FieldKind's handler kinds works on (FieldKind names it only by its class literal).
public interface ProtoType {
}
