package unnamed;

// Stands for the generated protobuf-lite item message of ValueMessage's repeated field (only named by its class).
public abstract class ValueItem extends ProtoLiteBase {
}
