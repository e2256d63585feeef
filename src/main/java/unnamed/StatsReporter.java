package unnamed;

// Stands for the stats service StatsFailureListener reports through (library unidentified): holds its logger.
public class StatsReporter {
    public final Logger2 logger;

    public StatsReporter(Logger2 logger) {
        this.logger = logger;
    }
}
