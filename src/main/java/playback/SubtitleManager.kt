package playback

import app.player.PlaylistListener
import java.io.File

/**
 * Reads a subtitle file (SRT or WebVTT cues: a "start --> end" line, then the text lines up to a
 * blank line) and, as playback moves on, tells its listener which cue to show: onUrlChanged with
 * the cue's text, onLoadStart when none is to be shown, onPlaylistLoaded with the cues of a file.
 */
class SubtitleManager {

    /** One cue, shown from startMs until endMs. */
    data class Cue(val startMs: Long, val endMs: Long, val text: String)

    private var listener: PlaylistListener? = null
    private var enabled = true
    private var shown: Cue? = null

    fun setListener(listener: PlaylistListener) {
        this.listener = listener
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (!enabled && shown != null) {
            shown = null
            listener?.onLoadStart()
        }
    }

    fun loadFile(file: File) {
        shown = null
        listener?.onLoadStart()
        val cues = runCatching { parse(file.readLines()) }.getOrDefault(emptyList())
        listener?.onPlaylistLoaded(cues)
    }

    fun updateProgress(subtitles: List<*>, positionMs: Long) {
        if (!enabled) return
        val cue = subtitles.filterIsInstance<Cue>().firstOrNull { positionMs >= it.startMs && positionMs < it.endMs }
        if (cue == shown) return
        shown = cue
        if (cue == null) listener?.onLoadStart() else listener?.onUrlChanged(cue.text)
    }

    private fun parse(lines: List<String>): List<Cue> {
        val cues = mutableListOf<Cue>()
        var i = 0
        while (i < lines.size) {
            val line = lines[i].trim()
            i++
            if (!line.contains("-->")) continue
            val times = line.split("-->")
            val start = time(times[0])
            val end = time(times[1].trim().split(" ")[0])
            val text = StringBuilder()
            while (i < lines.size && lines[i].isNotBlank()) {
                if (text.isNotEmpty()) text.append('\n')
                text.append(lines[i].trim())
                i++
            }
            if (start != null && end != null) cues.add(Cue(start, end, text.toString()))
        }
        return cues
    }

    /** "01:02:03,456", "01:02:03.456" or "02:03.456" in milliseconds. */
    private fun time(value: String): Long? {
        val parts = value.trim().replace(',', '.').split(":")
        if (parts.size < 2) return null
        val seconds = parts.last().toDoubleOrNull() ?: return null
        var minutes = 0L
        for (part in parts.dropLast(1)) minutes = minutes * 60 + (part.toLongOrNull() ?: return null)
        return minutes * 60_000 + (seconds * 1000).toLong()
    }
}
