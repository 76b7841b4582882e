/*
 * Turns an index-and-item mapper into an index-only lambda over items. Out-of-range indices throw.
 */
package com.calvatec.app.ai.chat

internal fun IndexedItemMapper(
    mapper: (Int, Any?) -> Any?,
    items: List<Any?>
) = { index: Int ->
    mapper(index, items[index])
}
