package com.valvazo.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date and time formatting of millisecond timestamps. */
object TimeUtils {
    private val dateTimePatterns = listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

    @JvmStatic
    fun getLongToDateStr(millis: Long, locale: Locale, pattern: String): String =
        SimpleDateFormat(pattern, locale).format(Date(millis))

    @JvmStatic
    fun getLongToTimeStrLong(millis: Long, locale: Locale, pattern: String): String =
        getLongToDateStr(millis, locale, pattern)

    /** Date and time, e.g. 2024-05-01 13:45:00. */
    @JvmStatic
    fun getLongToDateStrLong(millis: Long): String = getLongToDateStr(millis, Locale.getDefault(), "yyyy-MM-dd HH:mm:ss")

    /** English date and time, e.g. May 01, 2024 13:45. */
    @JvmStatic
    fun getLongToDateStrLongForEn(millis: Long): String = getLongToDateStr(millis, Locale.ENGLISH, "MMM dd, yyyy HH:mm")

    @JvmStatic
    fun getTime(date: Date, locale: Locale): String = SimpleDateFormat("yyyy-MM-dd", locale).format(date)

    @JvmStatic
    fun timeToMonthDay(millis: Long): String = getLongToDateStr(millis, Locale.ENGLISH, "MM/dd")

    /** Parses a server date time; an empty or unreadable value gives the epoch. */
    @JvmStatic
    fun parseDateTime(value: String?): Date {
        if (!value.isNullOrEmpty()) {
            for (pattern in dateTimePatterns) {
                runCatching { return SimpleDateFormat(pattern, Locale.US).parse(value)!! }
            }
        }
        return Date(0)
    }
}
