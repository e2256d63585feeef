/*
 * A single-method callback taking a name, status, error, body bytes and map.
 */
package unnamed;

import java.util.Map;

public interface LogSink {
    void log(String name, int status, Throwable error, byte[] body, Map map);
}
