package unnamed;

// Stands for protobuf-lite's shared empty repeated-field list under the name MediaSettings starts its string list with.
public final class ProtoEmptyList {
    public static final LiteEmptyList EMPTY = LiteEmptyList.EMPTY;

    private ProtoEmptyList() {
    }
}
