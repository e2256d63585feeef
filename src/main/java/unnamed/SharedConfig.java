/*
 * Creates one static Config with capacity 64 and the default level at class load; build failures
 * become a CodedException with code 20.
 */
package unnamed;

public abstract class SharedConfig {
    public static final Config sharedInstance;

    static {
        Config config;
        try {
            ConfigBuilder builder = Config.newBuilder();
            builder.setCapacity(64);
            builder.level = ConfigDefaults.LEVEL;
            config = builder.build();
        } catch (Exception e) {
            throw new CodedException(20, e);
        }
        sharedInstance = config;
    }
}
