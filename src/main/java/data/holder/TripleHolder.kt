package data.holder

import app.callback.ComposableContent

/**
 * Holder for a key and composable slots; the fourth slot always comes from [HolderDefaults.createDefault].
 */
class TripleHolder(
    @JvmField val first: Any?,
    @JvmField val second: ComposableContent?,
    @JvmField val third: ComposableContent? = null,
) : PreloadCallback {
    /**
     * Set once per instance at construction and not a constructor parameter, so callers cannot
     * supply their own fourth slot.
     */
    @JvmField val fourth: ComposableContent? = HolderDefaults.createDefault()

    /**
     * Null unless the caller passed third, since it defaults to null.
     */
    override fun optionalContent(): ComposableContent? = third

    override fun defaultContent(): ComposableContent? = fourth

    override fun content(): ComposableContent? = second

    override fun key(): Any? = first
}
