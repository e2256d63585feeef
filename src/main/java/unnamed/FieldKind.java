/*
 * Defines six numbered kinds as shared constants, numbered 0 through 5 in declaration order. Five
 * of them come with a TypePair that links ProtoType to a handler class; UNTYPED has no pair.
 */
package unnamed;

public final class FieldKind {
    public static final FieldKind SERIALIZER = new FieldKind(0);
    public static final TypePair SERIALIZER_TYPES = new TypePair(ProtoType.class, MessageSerializer.class);
    public static final FieldKind DESERIALIZER = new FieldKind(1);
    public static final TypePair DESERIALIZER_TYPES = new TypePair(ProtoType.class, MessageDeserializer.class);
    public static final FieldKind CODEC = new FieldKind(2);
    public static final TypePair CODEC_TYPES = new TypePair(ProtoType.class, MessageCodec.class);
    public static final FieldKind VALIDATOR = new FieldKind(3);
    public static final TypePair VALIDATOR_TYPES = new TypePair(ProtoType.class, ProtoValidator.class);
    public static final FieldKind UNTYPED = new FieldKind(4);
    public static final FieldKind MESSAGE_INFO = new FieldKind(5);
    public static final TypePair MESSAGE_INFO_TYPES = new TypePair(ProtoType.class, MessageInfo.class);
    /**
     * Kinds carry no equals override, so two instances built with the same id are still distinct
     * objects and compare unequal.
     */
    public final int id;

    public FieldKind(int id) {
        this.id = id;
    }
}
