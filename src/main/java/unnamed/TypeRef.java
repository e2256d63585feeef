// Stands for Gson's TypeToken as the copied Gson factories read it (rawType); carries the real TypeToken.
package unnamed;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;

@SuppressWarnings("rawtypes")
public final class TypeRef {
    public final TypeToken token;
    public final Class rawType;

    public TypeRef(Type type) {
        this.token = TypeToken.get(type);
        this.rawType = token.getRawType();
    }
}
