package unnamed;

import java.util.Map;

// Stands for the Firebase encoders writer that ForwardingMapWriter implements and forwards to: writes a value into a map
// of encoded fields.
public interface MapWriter {
    void write(Object value, Map map);
}
