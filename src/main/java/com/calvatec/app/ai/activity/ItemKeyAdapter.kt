package com.calvatec.app.ai.activity

/**
 * Turns an index into a list item key for lazy list items.
 */
internal class ItemKeyAdapter<T>(
    private val keyFn: (Int, T) -> Any,
    private val list: List<T>
) : Function1<Int, Any> {
    /**
     * Throws on an index outside the list.
     */
    override operator fun invoke(index: Int): Any = keyFn(index, list[index])
}
