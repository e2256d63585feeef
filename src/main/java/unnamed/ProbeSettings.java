package unnamed;

// Stands for a generated protobuf-lite sub-message type that ProbeRequest only names as a field type.
public abstract class ProbeSettings extends ProtoBase {
}
