package com.valvazo.common.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Date helpers. */
object DateUtils {
    /** The local date [daysAgo] days before today, as yyyy-MM-dd (0 is today). */
    @JvmStatic
    fun getOldDate(daysAgo: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo)
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
    }

    /** A Unix time in seconds as an English date, e.g. "Mar 5, 2026". */
    @JvmStatic
    fun timeToEnglishStrTime(seconds: Long): String =
        SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(Date(seconds * 1000))
}
