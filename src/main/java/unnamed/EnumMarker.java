package unnamed;

// Stands for the generated protobuf-lite element message of StorageStateMessage's repeated field (only named by its
// class in the message info).
public abstract class EnumMarker extends ProtoLiteBase {
}
