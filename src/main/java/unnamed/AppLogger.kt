package unnamed

/** The app-wide [LogTree]; its callers reach it as the object itself or through these fields. */
object AppLogger : LogTree() {
    @JvmField val tree: LogTree = this
    @JvmField val instance: LogTree = this
    @JvmField val logger: LogTree = this
    @JvmField val log: LogTree = this
}
