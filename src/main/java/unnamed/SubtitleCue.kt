/*
 * One subtitle line of a story video or memory: shown from start to end (milliseconds) with its text.
 */
package unnamed

data class SubtitleCue(
    val start: Long,
    val end: Long,
    val text: String,
)
