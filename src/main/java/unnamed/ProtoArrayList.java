package unnamed;

// Stands for protobuf-lite's shared empty repeated-field list under the name ProtoMessage2 starts its fields with.
public final class ProtoArrayList {
    public static final LiteEmptyList EMPTY = LiteEmptyList.EMPTY;

    private ProtoArrayList() {
    }
}
