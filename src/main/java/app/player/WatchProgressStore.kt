/*
 * Holds playback progress per episode id in an in-memory map; an unknown id reads as 0.
 */
package app.player

object WatchProgressStore {
    private val progressMap = LinkedHashMap<String, Long>()

    fun setProgress(epId: String, progress: Long) {
        progressMap[epId] = progress
    }

    fun getProgress(epId: String): Long = progressMap[epId] ?: 0L

    fun clear() {
        progressMap.clear()
    }
}
