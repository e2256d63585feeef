package unnamed;

// Stands for the generated protobuf-lite item message of ProtoMessage's repeated field (only named by its class).
public abstract class ItemProto extends ProtoLiteBase {
}
