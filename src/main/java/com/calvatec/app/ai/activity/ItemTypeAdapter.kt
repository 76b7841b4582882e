package com.calvatec.app.ai.activity

/**
 * Content type lookup for lazy list items that always answers null.
 */
internal class ItemTypeAdapter<T>(
    private val list: List<T>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        // Only touches the item; every item shares the same content type.
        list[index]
        // Null gives every item one shared content type.
        return null
    }
}
