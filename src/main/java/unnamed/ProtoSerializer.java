/*
 * Reads and writes SettingsProto values for a Writer-based store, and falls back to the default
 * SettingsProto whenever reading fails.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import kotlin.Unit;

public final class ProtoSerializer implements Writer {
    public static final ProtoSerializer INSTANCE = new ProtoSerializer();
    public static final SettingsProto DEFAULT_VALUE;

    static {
        SettingsProto defaultInstance = SettingsProto.getDefaultInstance();
        DEFAULT_VALUE = defaultInstance;
    }

    @Override
    public Object getDefaultValue() {
        return DEFAULT_VALUE;
    }

    @Override
    public Object readFrom(InputStream input, Continuation2 continuation) {
        try {
            // Input must be a FileInputStream; any other stream fails the cast, and that error or
            // any parse error is caught and yields DEFAULT_VALUE instead of an exception.
            return SettingsProto.parseFrom((FileInputStream) input);
        } catch (Exception ignored) {
            return DEFAULT_VALUE;
        }
    }

    @Override
    public Object writeTo(Object value, OutputStream output, Continuation2 continuation) {
        ((SettingsProto) value).writeTo(output);
        return Unit.INSTANCE;
    }
}
