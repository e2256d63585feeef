package unnamed

/**
 * A progress line for the screens: a literal [message] wins, else the string [messageRes] formatted
 * with [formatArgs]; the EPG import posts one per stage.
 */
class UiState(
    @JvmField val messageRes: Int? = null,
    @JvmField val message: String? = null,
    @JvmField val formatArgs: List<Any> = emptyList()
)
