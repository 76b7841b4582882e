package data.holder

import app.callback.ComposableContent

/**
 * Holder for a key and up to three composable slots; the last one is optional.
 */
class QuadHolder(
    @JvmField val first: Any?,
    @JvmField val second: ComposableContent?,
    @JvmField val third: ComposableContent?,
    @JvmField val fourth: ComposableContent? = null,
) : DeviceInfoCache
