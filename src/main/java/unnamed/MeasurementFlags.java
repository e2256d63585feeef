/*
 * Registers one boolean feature flag, false by default, under a measurement collection key.
 */
package unnamed;

public final class MeasurementFlags {
    public static final FeatureFlag updateWithAnalyticsFixFlag =
            FlagRegistry.source.createFlag("measurement.collection.service.update_with_analytics_fix", false);
}
