package unnamed;

// Stands for a generated protobuf-lite sub-message type that MediaOptions and MediaSettings only names as a field type.
public abstract class MediaConfig extends ProtoBase {
}
