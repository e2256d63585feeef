package unnamed

/** Told (ClickDispatcher kind 10) that a wrapped click action has run; 1 is the code it is given. */
fun interface ScopeHolder {
    fun accept(code: Int)
}
