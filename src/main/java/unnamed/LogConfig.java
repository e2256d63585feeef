/*
 * Holds a logging Level, a set of loggers and a SerializerRegistry2 handler in final fields set
 * once by the constructor.
 */
package unnamed;

import java.util.Set;
import java.util.logging.Level;

public final class LogConfig {
   public final Level level;
   public final Set loggers;
   public final SerializerRegistry2 handler;

   public LogConfig(Level level, Set loggers, SerializerRegistry2 handler) {
      this.level = level;
      this.loggers = loggers;
      this.handler = handler;
   }
}
