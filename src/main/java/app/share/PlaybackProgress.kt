package app.share

/**
 * Times of one episode's play, in seconds: how long it was watched, where the playhead stands and
 * how long the episode is. The time the page stayed alive on it is the time watched.
 */
data class PlaybackProgress(
    val watchDuration: Long,
    val playPosition: Long,
    val dramaTime: Long,
) {
    val liveTime: Long get() = watchDuration
}
