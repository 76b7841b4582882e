package com.valvazo.common.util

import java.text.SimpleDateFormat
import java.util.Calendar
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
}
