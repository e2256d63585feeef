package unnamed;

import java.util.Map;

// Stands for firebase-encoders' FieldDescriptor (a field name and its annotation properties) as the copied
// datatransport encoders create it directly.
public class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public final String getName() {
        return name;
    }

    public final Object getProperty(Class type) {
        return properties.get(type);
    }
}
