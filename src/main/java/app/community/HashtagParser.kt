/*
 * Finds hashtags in post text as index ranges and derives tag names or tag-free text from them.
 * findTagRanges scans once, left to right, and uses isTagBoundary to end a name at Unicode
 * whitespace, '#', punctuation or symbol categories. extractTagNames and stripTags each rescan the
 * text through it, so all three share the 10-tag and 30-code-point limits.
 */
package app.community

/** 限制：单条帖子标签总数上限。 */
private const val MAX_TAGS = 10

/** 限制：单个标签名最大字符数。 */
private const val MAX_TAG_NAME_LEN = 30

/**
 * 从帖子文字中解析 hashtag 的标签捕获范围。
 *
 * 规则：
 * - `#` 为定界符，其后连续的非定界字符为标签名，遇空白、`#`、标点或符号结束。
 * - 连续多个 `#` 时从最后一个 `#` 起算。
 * - `#纯数字` 也算合法 hashtag。
 * - 按原文顺序返回；输出时按跳过区间拼接即为展示文本。
 */
object HashtagParser {

    /** 是否为定界符：空白、`#`、标点、符号，或未分配/控制/格式/代理字符。 */
    fun isTagBoundary(cp: Int): Boolean =
        Character.isWhitespace(cp) || cp == '#'.code ||
            when (Character.getType(cp)) {
                // Letters, marks and number categories fall to the else branch and stay part of a
                // name. Most emoji are OTHER_SYMBOL, so they end one.
                Character.UNASSIGNED.toInt(),
                Character.CONTROL.toInt(),
                Character.FORMAT.toInt(),
                Character.SURROGATE.toInt(),
                Character.CONNECTOR_PUNCTUATION.toInt(),
                Character.DASH_PUNCTUATION.toInt(),
                Character.START_PUNCTUATION.toInt(),
                Character.END_PUNCTUATION.toInt(),
                Character.INITIAL_QUOTE_PUNCTUATION.toInt(),
                Character.FINAL_QUOTE_PUNCTUATION.toInt(),
                Character.OTHER_PUNCTUATION.toInt(),
                Character.MATH_SYMBOL.toInt(),
                Character.CURRENCY_SYMBOL.toInt(),
                Character.MODIFIER_SYMBOL.toInt(),
                Character.OTHER_SYMBOL.toInt(),
                -> true
                else -> false
            }

    /** 解析标签名列表（不含 `#`）。 */
    fun extractTagNames(text: String): List<String> =
        findTagRanges(text).map { it.text.trimStart('#') }

    /** 解析标签的捕获范围（按原文顺序，已应用数量与长度限制）。 */
    fun findTagRanges(text: String): List<TagRange> {
        val ranges = mutableListOf<TagRange>()
        var pos = 0
        // Scanning stops once 10 ranges exist, so any later hashtags are neither returned nor
        // stripped.
        while (pos < text.length && ranges.size < MAX_TAGS) {
            if (text[pos] != '#') {
                pos++
                continue
            }
            // 连续 # 跳过，从最后一个 # 开始
            while (pos + 1 < text.length && text[pos + 1] == '#') pos++
            val start = pos
            // Example: in "##abc def" the run of '#' collapses to start 1, the name scan stops at
            // the space, and the range is (1, 5, "#abc"). A '#' followed directly by a boundary or
            // the end of the text gives nameLen 0, so no range is added.
            pos++
            var nameLen = 0
            // nameLen counts code points, so a name with supplementary characters can span more
            // than 30 chars. A longer name is cut at 30, and the rest is scanned as plain text.
            while (pos < text.length && nameLen < MAX_TAG_NAME_LEN) {
                val cp = text.codePointAt(pos)
                if (isTagBoundary(cp)) break
                nameLen++
                pos += Character.charCount(cp)
            }
            if (nameLen > 0) ranges.add(TagRange(start, pos, text.substring(start, pos)))
            // pos 此时在定界符处或已达长度上限，下轮从这里继续扫描
        }
        return ranges
    }

    /** 去掉所有标签后的展示文本。 */
    fun stripTags(text: String): String {
        val ranges = findTagRanges(text)
        if (ranges.isEmpty()) return text
        val sb = StringBuilder()
        var cur = 0
        for (r in ranges) {
            // Ranges come in order and never overlap, so cur never passes r.start.
            sb.append(text, cur, r.start)
            cur = r.end
        }
        sb.append(text, cur, text.length)
        // Removed tags leave doubled spaces behind. Runs of non-newline whitespace collapse to one
        // space, spaces around newlines are dropped, and the ends are trimmed, so "hi #tag there"
        // becomes "hi there".
        return sb.toString()
            .replace(Regex("[^\\S\\n]{2,}"), " ")
            .replace(Regex(" *\\n *"), "\n")
            .trim()
    }
}
