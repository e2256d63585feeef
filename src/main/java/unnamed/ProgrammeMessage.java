/*
 * Message type built on ProtoBase, with an optional header, two TypeReference bodies and a
 * numbered kind. Each setter records presence in bitField0 (1 header, 2 bodyA, 4 bodyB, 8 kind),
 * while the getters fall back to defaults. dynamicMethod answers ProtoBase's numbered requests for
 * new instances, builders, the shared default instance and a lazily built parser.
 */
package unnamed;

public final class ProgrammeMessage extends ProtoBase {
    private static final ProgrammeMessage DEFAULT_INSTANCE;
    private static volatile ProtoParser PARSER;
    private int bitField0;
    private ProgrammeHeader header_;
    private int kind_;
    private TypeReference bodyA_ = TypeReference.DEFAULT_VALUE;
    /**
     * Field initializers run in order, so bodyB_ also starts as TypeReference.DEFAULT_VALUE.
     */
    private TypeReference bodyB_ = this.bodyA_;

    static {
        // The default instance is registered before newBuilder can create a builder from it.
        ProgrammeMessage programmeMessage = new ProgrammeMessage();
        DEFAULT_INSTANCE = programmeMessage;
        ProtoBase.registerDefault(ProgrammeMessage.class, programmeMessage);
    }

    public static ProgrammeMessageBuilder newBuilder() {
        return (ProgrammeMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final ProgrammeHeader getHeader() {
        ProgrammeHeader programmeHeader = this.header_;
        // An unset header reads as ProgrammeHeader's default instance.
        return programmeHeader == null ? ProgrammeHeader.getDefaultInstance() : programmeHeader;
    }

    public final void setHeader(ProgrammeHeader programmeHeader) {
        this.header_ = programmeHeader;
        this.bitField0 |= 1;
    }

    public final TypeReference getBodyA() {
        return this.bodyA_;
    }

    public final void setBodyA(TypeReference typeReference) {
        // getClass() throws NullPointerException on null before the presence bit or the field
        // changes.
        typeReference.getClass();
        this.bitField0 |= 2;
        this.bodyA_ = typeReference;
    }

    public final TypeReference getBodyB() {
        return this.bodyB_;
    }

    public final void setBodyB(TypeReference typeReference) {
        typeReference.getClass();
        this.bitField0 |= 4;
        this.bodyB_ = typeReference;
    }

    public final int getKind() {
        // setKind stores one less than its argument. getKind maps the stored number through
        // ProtoEnums.forNumber and turns a 0 result into 1.
        int kind = ProtoEnums.forNumber(this.kind_);
        return kind == 0 ? 1 : kind;
    }

    public final void setKind(int i) {
        this.kind_ = i - 1;
        this.bitField0 |= 8;
    }

    @Override
    public final Object dynamicMethod(int i, ProtoBase protoBase) {
        switch (StringBuilderUtils.toCode(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoRawInfoLegacy(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ProtoFields.MESSAGE_FIELD});
            case 3:
                return new ProgrammeMessage();
            case 4:
                return new ProgrammeMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read once without the lock and
                // again under the class lock, so only one parser is created and published.
                ProtoParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProgrammeMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoReflectionParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any other code throws NullPointerException.
                throw null;
        }
    }
}
