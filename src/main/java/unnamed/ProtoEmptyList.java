package unnamed;

// Stands for protobuf-lite's shared empty repeated-field list under the name some copied messages start their fields with.
public final class ProtoEmptyList {
    public static final LiteEmptyList EMPTY = LiteEmptyList.EMPTY;

    private ProtoEmptyList() {
    }
}
