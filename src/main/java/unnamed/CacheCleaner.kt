/*
 * Short-lived in-memory cache of the home screen, cleared when it is destroyed.
 */
package unnamed

object CacheCleaner {
    @JvmField
    val cache = HashMap<String, Any?>()
}
