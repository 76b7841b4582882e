/*
 * Reads subtitle files (SubRip/WebVTT blocks: an optional index line, a "start --> end" time line,
 * then the text lines up to a blank line) into cues with times in milliseconds.
 */
package unnamed

import java.io.BufferedReader

object SubtitleParser {
    private val TIME_LINE = Regex("""(?:(\d+):)?(\d{2}):(\d{2})[,.](\d{3})\s*-->\s*(?:(\d+):)?(\d{2}):(\d{2})[,.](\d{3})""")

    fun parse(reader: BufferedReader): List<SubtitleCue> {
        val cues = mutableListOf<SubtitleCue>()
        var times: MatchResult? = null
        val text = StringBuilder()
        fun flush() {
            times?.let { cues += SubtitleCue(millis(it, 1), millis(it, 5), text.toString().trim()) }
            times = null
            text.setLength(0)
        }
        reader.lineSequence().forEach { line ->
            val match = TIME_LINE.find(line)
            when {
                match != null -> {
                    flush()
                    times = match
                }
                line.isBlank() -> flush()
                times != null -> text.append(line.trim()).append('\n')
            }
        }
        flush()
        return cues
    }

    private fun millis(match: MatchResult, first: Int): Long {
        val (h, m, s, ms) = (first until first + 4).map { match.groupValues[it].ifEmpty { "0" }.toLong() }
        return ((h * 60 + m) * 60 + s) * 1000 + ms
    }
}
