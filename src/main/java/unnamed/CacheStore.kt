package unnamed

/** The splash screen's cache handle; the splash only holds it. */
class CacheStore
