package app.map

import kotlin.collections.j

/**
 * Base [MutableSet] of map entries; membership checks are delegated to [containsEntry].
 */
abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : j<E>() {

    /**
     * Final so subclasses change membership only through containsEntry.
     */
    final override fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    /**
     * Takes any Map.Entry, not only E, so callers can test foreign entries.
     */
    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    override fun remove(element: E): Boolean {
        return super.remove(element)
    }
}
