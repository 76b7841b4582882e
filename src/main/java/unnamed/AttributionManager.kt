/*
 * Attribution session bookkeeping shared by the deep-link paths: generation counters for the
 * external-link and clipboard sources (raised when a new session starts, so late results of an
 * older one are dropped) and the attributions still waiting to be resolved, by type.
 */
package unnamed

object AttributionManager {
    @JvmField
    val lock = Any()
    @JvmField
    var externalGeneration = 0L
    @JvmField
    var clipboardGeneration = 0L
    @JvmField
    val pendingAttributions = HashMap<String, Any?>()
}
