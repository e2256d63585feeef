package unnamed;

import java.io.IOException;

// Stands for firebase-encoders' ObjectEncoder under the R8 name ClientMetricsEncoder implements (encode is named a).
public interface y53 {
    void a(Object value, Object context) throws IOException;
}
