package unnamed;

/**
 * The flag is defined once, when this class first loads.
 */
public final class FeatureFlags {

    // Remote flag looked up by its key, off by default.
    public static final RemoteFlag remoteFlag =
            FlagRegistry.instance.defineFlag("45759152", false);

}
