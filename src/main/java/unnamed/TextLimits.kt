/*
 * Cuts a text to a length, for messages kept in work output data.
 */
package unnamed

object TextLimits {
    fun truncate(maxLength: Int, text: String): String =
        if (text.length <= maxLength) text else text.substring(0, maxLength)
}
