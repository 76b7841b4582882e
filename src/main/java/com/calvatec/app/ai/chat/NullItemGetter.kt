/*
 * Returns a lambda that indexes items, throwing when out of range, but always yields null.
 */
package com.calvatec.app.ai.chat

internal fun NullItemGetter(
    items: List<Any?>
) = { index: Int ->
    items[index]
    null
}
