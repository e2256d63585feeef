// Stands for Gson as the copied Gson/Retrofit classes hold it (Gson is final, so it is carried and delegated to).
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

@SuppressWarnings({"rawtypes", "unchecked"})
public class JsonMapper {
    public final Gson gson;

    public JsonMapper(Gson gson) {
        this.gson = gson;
    }

    public TypeAdapter getAdapter(TypeToken type) {
        return gson.getAdapter(type);
    }

    /** The Gson adapter for the type, as a ValueAdapter. */
    public ValueAdapter adapterFor(TypeRef type) {
        final TypeAdapter adapter = gson.getAdapter(type.token);
        return new ValueAdapter() {
            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                adapter.write(out, value);
            }

            @Override
            public Object read(JsonReader in) throws IOException {
                return adapter.read(in);
            }
        };
    }
}
