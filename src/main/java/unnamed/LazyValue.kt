package unnamed

/** A value computed once, on first use, by the given initializer. */
class LazyValue<T>(initializer: () -> T) : Lazy<T> by lazy(initializer)
