package cache

/**
 * Holds at most maxSize values by key; when full, the least recently used entry is dropped.
 */
class BoundedCache<V>(private val maxSize: Int) {
    private val map = object : LinkedHashMap<Long, V>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, V>?) = size > maxSize
    }

    @Synchronized
    fun get(key: Long): V? = map[key]

    @Synchronized
    fun put(key: Long, value: V) {
        map[key] = value
    }

    @Synchronized
    fun clear() = map.clear()
}
