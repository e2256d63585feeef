package unnamed;

// Stands for a generated protobuf-lite sub-message type that ProtoMessage2 only names (as a field type or class literal).
public abstract class ProtoSubMessage extends ProtoBase {
}
