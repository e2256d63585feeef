package unnamed

/**
 * What measureLatency gives: the mean connect time and its standard deviation (the jitter), both in
 * ms, and whether any attempt connected at all.
 */
class LatencyResult(
    @JvmField val pingValue: Float,
    @JvmField val jitterValue: Float,
    @JvmField val available: Boolean
)
