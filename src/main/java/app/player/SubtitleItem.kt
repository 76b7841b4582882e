/*
 * Immutable value holding one subtitle's text with its start and end times.
 */
package app.player

data class SubtitleItem(
    val startMs: Long,
    val endMs: Long,
    val text: String
)
