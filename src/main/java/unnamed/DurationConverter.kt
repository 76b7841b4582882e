/*
 * Rounding helper (Float to the nearest Int).
 */
package unnamed

object DurationConverter {
    fun roundToInt(value: Float): Int = Math.round(value)
}
