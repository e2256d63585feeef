package unnamed

/** Analytics handle injected into the splash screen: a plain stand-in that records nothing. */
class AnalyticsTracker
