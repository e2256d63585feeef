package unnamed;

// Stands for protobuf-lite's GeneratedMessageLite under the name some copied generated messages extend (an int
// dynamicMethod, as ProtoLiteBase bridges it).
public abstract class GeneratedMessage extends ProtoLiteBase {
}
