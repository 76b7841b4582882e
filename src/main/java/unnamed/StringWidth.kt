package unnamed

/**
 * The width a text takes where a name is shown: a wide character (a CJK ideograph, kana, Hangul or
 * a full-width form) counts two, any other character one.
 */
object StringWidth {
    fun measure(text: String): Int = text.codePoints().map { if (isWide(it)) 2 else 1 }.sum()

    private fun isWide(codePoint: Int): Boolean =
        Character.isIdeographic(codePoint) || codePoint in 0xFF01..0xFF60 ||
            Character.UnicodeScript.of(codePoint) in setOf(Character.UnicodeScript.HIRAGANA, Character.UnicodeScript.KATAKANA, Character.UnicodeScript.HANGUL)
}

/** The shown width of [text] (see [StringWidth]). */
fun displayLength(text: String): Int = StringWidth.measure(text)
