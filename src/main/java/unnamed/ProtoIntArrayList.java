package unnamed;

// Stands for protobuf-lite's IntArrayList under the name MediaSettings starts its int list with (its shared empty list).
public final class ProtoIntArrayList {
    public static final LiteEmptyList EMPTY = LiteEmptyList.EMPTY;

    private ProtoIntArrayList() {
    }
}
