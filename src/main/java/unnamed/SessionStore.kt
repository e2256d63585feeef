package unnamed

/** The splash screen's session handle; the splash only holds it. */
class SessionStore
