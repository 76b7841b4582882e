/*
 * Parses SRT subtitle text into timed items sorted by start time, and on each playback tick finds
 * the items whose interval covers the position and pushes their joined text to a PlaylistListener.
 * loadFile hands a parsed list to onPlaylistLoaded, and update takes such a list with the current
 * position. currentText and hidden persist between update calls, so the listener hears only
 * changes: onUrlChanged for new or cleared text, onLoadStart when subtitles are off.
 */
package app.player

import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.SubtitleLanguageManager
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

class SubtitleSync {
    private var listener: PlaylistListener? = null

    /**
     * Last text sent through onUrlChanged; null when nothing is showing.
     */
    private var currentText: String? = null
    private var enabled = true
    /**
     * Set once onLoadStart has been sent for the off state, so that call is not repeated on every
     * tick.
     */
    private var hidden = false
    private val textBuffer = StringBuilder()

    fun setListener(listener: PlaylistListener) {
        this.listener = listener
    }

    // 启用开关
    fun setEnabled(state: Boolean) {
        // update overwrites this from SubtitleLanguageManager on every call, so this value lasts
        // only until the next tick.
        enabled = state
        if (!state) {
            listener?.onLoadStart()
        }
    }

    // 加载字幕文件
    fun loadFile(file: File) {
        try {
            // parseSrt closes the reader; on failure the listener is not told.
            val reader = file.bufferedReader()
            parseSrt(reader).also { subtitles ->
                listener?.onPlaylistLoaded(subtitles)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 二分查找
    fun findSubtitles(subtitles: List<SubtitleItem>, currentMs: Long): List<String> {
        // Expects the list sorted by startMs, as parseSrt returns it. The last item that starts
        // at or before currentMs serves as the pivot.
        var low = 0
        var high = subtitles.size - 1

        while (low <= high) {
            // With starts 0, 1000, 2000 and currentMs 1500: mid 1 moves low to 2, mid 2 moves high
            // to 1, so the pivot is index 1. A time before the first start leaves high at -1 and
            // yields nothing.
            val mid = (low + high) ushr 1
            val item = subtitles[mid]

            when {
                currentMs < item.startMs -> high = mid - 1
                else -> low = mid + 1
            }
        }
        return if (high >= 0) collectOverlapping(subtitles, high, currentMs) else emptyList()
    }

    // 收集与当前时间重叠的字幕
    private fun collectOverlapping(
        subtitles: List<SubtitleItem>,
        pivot: Int,
        ms: Long
    ): List<String> {
        return buildList {
            // 向前查找
            for (i in pivot downTo 0) {
                // An item is shown only while startMs <= ms < endMs. The backward scan skips
                // items that have already ended.
                if (subtitles[i].endMs < ms) continue
                // The interval is half-open: an item from 1000 to 2000 shows at 1999 but not at
                // 2000.
                if (subtitles[i].startMs <= ms && ms < subtitles[i].endMs) {
                    add(subtitles[i].text)
                }
            }
            // 向后查找
            for (i in pivot + 1 until subtitles.size) {
                if (subtitles[i].startMs > ms) break
                if (ms < subtitles[i].endMs) {
                    add(subtitles[i].text)
                }
            }
        }.distinct().sortedWith(TextIndexComparator(subtitles))
    }

    // SRT解析
    fun parseSrt(reader: BufferedReader): List<SubtitleItem> {
        val subtitles = mutableListOf<SubtitleItem>()
        val buffer = mutableListOf<String>()

        reader.use { r ->
            r.lineSequence().forEach { line ->
                when {
                    line.isBlank() -> {
                        if (buffer.isNotEmpty()) {
                            subtitles.add(parseBlock(buffer))
                            buffer.clear()
                        }
                    }
                    else -> buffer.add(line)
                }
            }
            // 处理最后一个块
            if (buffer.isNotEmpty()) {
                subtitles.add(parseBlock(buffer))
            }
        }
        // The sort is stable, so items with equal start times keep file order; findSubtitles
        // relies on this ordering.
        return subtitles.sortedWith(StartTimeComparator()) // 按开始时间排序
    }

    // 解析单个字幕块
    private fun parseBlock(block: List<String>): SubtitleItem {
        // Expects an index line, a time line and at least one text line; the index line is
        // ignored. A shorter block becomes a 0 to 0 item, which the half-open check never shows.
        if (block.size < 3) {
            LogUtils.appDebugInfo("Invalid SRT block format")
            return SubtitleItem(0, 0, "")
        }

        val (start, end) = parseTimeRange(block[1])
        val text = block.subList(2, block.size)
            .joinToString("\n")
            .replace(Regex("<.*?>"), "")
        return SubtitleItem(start, end, text)
    }

    // 使用正则表达式解析时间范围
    private fun parseTimeRange(line: String): Pair<Long, Long> {
        val timestamps = Regex("(\\d{2}):(\\d{2}):(\\d{2})[.,](\\d{3})")
            .findAll(line)
            .toList()

        if (timestamps.size != 2) {
            LogUtils.appDebugInfo("Invalid timestamp format in line: $line")
            return 0L to 0L
        }

        return parseTimestamp(timestamps[0].groupValues) to
               parseTimestamp(timestamps[1].groupValues)
    }

    private fun parseTimestamp(values: List<String>): Long {
        // Group 0 is the whole match, so groups 1 to 4 are hours, minutes, seconds and
        // milliseconds: 01:02:03,456 gives 3723456.
        return values[1].toLong() * 3600_000 +
               values[2].toLong() * 60_000 +
               values[3].toLong() * 1_000 +
               values[4].toLong()
    }

    // 更新当前显示的字幕
    fun update(subtitles: List<SubtitleItem>, currentMs: Long) {
        try {
            enabled = SubtitleLanguageManager.isOpenedSubtitle()

            // Clearing currentText here makes the text be sent again once subtitles are turned
            // back on.
            if (!enabled) {
                if (!hidden) {
                    hidden = true
                    currentText = null
                    listener?.onLoadStart()
                }
                return
            }

            hidden = false
            val newSubs = findSubtitles(subtitles, currentMs)

            if (newSubs.isEmpty()) {
                if (currentText != null) {
                    currentText = null
                    listener?.onUrlChanged(null)
                }
                return
            }

            textBuffer.setLength(0)
            newSubs.forEach { textBuffer.append(it) }
            val merged = textBuffer.toString()

            if (merged != currentText) {
                currentText = merged
                listener?.onUrlChanged(merged)
            }
        } catch (e: Exception) {
            // 可添加底层日志
        }
    }

    // 按字幕在列表中首次出现的位置排序
    private class TextIndexComparator(private val items: List<SubtitleItem>) : Comparator<String> {
        override fun compare(a: String, b: String) =
            items.indexOfFirst { it.text == a }.compareTo(items.indexOfFirst { it.text == b })
    }

    private class StartTimeComparator : Comparator<SubtitleItem> {
        override fun compare(a: SubtitleItem, b: SubtitleItem) =
            a.startMs.compareTo(b.startMs)
    }
}
