/*
 * JSON codec holding settings, a serializer module and a descriptor cache, with a shared DEFAULT
 * instance. Decoding runs a decoder over a string source and then checks the end of the input.
 * Encoding writes into a pooled char buffer and returns that buffer to the pool on every path.
 */
package unnamed;

public abstract class JsonCodec {
    public static final DefaultJsonCodec DEFAULT = new DefaultJsonCodec(new JsonSettings(false, false, false, false, true, "    ", "type", true, DiscriminatorMode.POLYMORPHIC),
            ModuleDefaults.EMPTY);
    public final JsonSettings settings;
    public final SerializerModule module;
    public final DescriptorCache descriptorCache;

    public JsonCodec(JsonSettings settings, SerializerModule module) {
        this.settings = settings;
        this.module = module;
        this.descriptorCache = new DescriptorCache(8, (byte) 0);
    }

    public final Object decodeFromString(Serializer serializer, String str) {
        serializer.getClass();
        str.getClass();
        JsonSource source = new StringJsonSource(str);
        Object value = new JsonDecoderImpl(this, JsonWriteMode.OBJ, source, serializer.getDescriptor()).decodeSerializableValue(serializer);
        // expectEnd runs only after the value is decoded, so the source can act on anything left
        // after it.
        source.expectEnd();
        return value;
    }

    public final String encodeToString(Serializer serializer, Object value) {
        serializer.getClass();
        StringOutput output = new StringOutput(5, (short) 0);
        CharArrayPool pool = CharArrayPools.DEFAULT;
        // A 128-char array is taken from the pool up front and released on both the success and
        // the failure path below, so the pool gets it back either way.
        output.chars = pool.take(128);
        String result;
        try {
            JsonWriteMode mode = JsonWriteMode.OBJ;
            ModeEncoder[] encoders = new ModeEncoder[JsonWriteMode.ENTRIES.size()];
            // settings.prettyPrint picks PrettyJsonComposer; otherwise a plain JsonComposer is
            // used.
            JsonComposer composer = this.settings.prettyPrint ? new PrettyJsonComposer(output, this) : new JsonComposer(output, 2);
            new JsonStreamEncoder(composer, this, mode, encoders).encodeSerializableValue(serializer, value);
            result = output.toString();
        } catch (Throwable e) {
            // Hand the buffer back to the pool before rethrowing
            CharArrayPool failurePool = CharArrayPools.DEFAULT;
            char[] chars = (char[]) output.chars;
            failurePool.release(chars);
            throw e;
        }
        char[] chars = (char[]) output.chars;
        pool.release(chars);
        return result;
    }
}
