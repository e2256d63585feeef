package unnamed;

import java.util.Map;

// Stands for firebase-encoders' FieldDescriptor under the R8 name ClientMetricsEncoder uses.
public class af1 extends FieldDescriptor {
    public af1(String name, Map properties) {
        super(name, properties);
    }
}
