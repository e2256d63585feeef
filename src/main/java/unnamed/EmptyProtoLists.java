package unnamed;

// Stands for protobuf-lite's shared empty repeated-field list as some copied generated messages start their fields.
public final class EmptyProtoLists {
    public static final LiteEmptyList EMPTY = LiteEmptyList.EMPTY;

    private EmptyProtoLists() {
    }
}
