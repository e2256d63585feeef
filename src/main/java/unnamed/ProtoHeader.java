package unnamed;

// Stands for a generated protobuf-lite sub-message type that ProtoMessage4 only names as a field type.
public abstract class ProtoHeader extends ProtoLiteBase {
}
