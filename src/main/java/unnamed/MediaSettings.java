/*
 * A message class whose setters record field values and mark each written field in the bitField0
 * mask. The generated-message runtime calls dispatch with a method code, which fieldIndex turns
 * into a case. The cases return or store the initialization memo, build the schema info, create a
 * new instance or builder, return the shared default instance, or create the parser once. The
 * static block creates and registers DEFAULT_INSTANCE when the class loads, which is before any of
 * those cases run.
 */
package unnamed;

public final class MediaSettings
    extends ProtoBase
{
    private static final MediaSettings DEFAULT_INSTANCE;
    private static volatile ProtoParser PARSER;
    private String title_ = "";
    private String subtitle_ = "";
    private MediaSourceMessage media_source_;
    private MediaConfig config_;
    private ProtoList tag_ = ProtoEmptyList.EMPTY;
    private ProtoIntList extra_ = ProtoIntArrayList.EMPTY;
    /**
     * Presence mask written by the setters shown here: 1 for index, 2 for title, 4 for source and
     * 0x40 for resume.
     */
    private int bitField0;
    private int index_;
    private int flag_;
    private int resume_;
    /**
     * Starts at 2, a value case 1 of dispatch never writes, because that case only stores 0 or 1.
     */
    private byte memoizedIsInitialized = 2;

    public static MediaSettingsBuilder newBuilder() {
        return (MediaSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final int getTagCount() {
        return tag_.size();
    }

    public final void setIndex(int index) {
        bitField0 |= 1;
        index_ = index;
    }

    public final void setTitle(String value) {
        // Throws NullPointerException on a null title before bitField0 or title_ change.
        value.getClass();
        bitField0 |= 2;
        title_ = value;
    }

    public final void setSource(MediaSourceMessage value) {
        media_source_ = value;
        bitField0 |= 4;
    }

    public final void addTag(String value) {
        value.getClass();
        // An immutable list is replaced by a mutable copy with doubled capacity
        if (!((AbstractProtoList) tag_).isMutable) {
            int size = tag_.size();
            // For example, three tags give a mutable copy with capacity 6, so the add below and
            // later ones don't copy again.
            tag_ = tag_.copyWithCapacity(size + size);
        }
        tag_.add(value);
    }

    public final void setPosition(int value) {
        // Stored one lower than given, so setPosition(1) leaves resume_ at 0.
        resume_ = value - 1;
        bitField0 |= 0x40;
    }

    @Override
    public final Object dispatch(int method, ProtoBase object) {
        switch (StringBuilderUtils.fieldIndex(method)) {
            case 0:
                return memoizedIsInitialized;
            case 1:
                // A null argument stores 0 and any other argument stores 1.
                memoizedIsInitialized = (object == null) ? (byte) 0 : (byte) 1;
                return null;
            case 2: {
                var objects = new Object[]{
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    FieldValueVerifier.INSTANCE,
                    ""
                };
                return new ProtoRawInfoLegacy(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new MediaSettings();
            case 4:
                return new MediaSettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                var parser = PARSER;
                if (parser == null) {
                    // Reads PARSER again under the class lock so that two threads racing past the
                    // first check create only one parser; the volatile field makes the finished
                    // parser visible to readers outside the lock.
                    synchronized (MediaSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoReflectionParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw null;
        }
    }

    static {
        MediaSettings instance = new MediaSettings();
        DEFAULT_INSTANCE = instance;
        ProtoBase.registerDefault(MediaSettings.class, instance);
    }

    public final String getTitle() {
        return title_;
    }
}
