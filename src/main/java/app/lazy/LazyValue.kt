package app.lazy

/** A value computed from its initializer the first time it is read, then kept. */
class LazyValue<T>(initializer: () -> T) {
    val value: T by lazy(initializer)
}
