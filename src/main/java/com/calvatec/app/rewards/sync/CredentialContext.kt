/*
 * The credentials a rewards cache entry belongs to: the signed-in user, the app language and the
 * time zone. A change of any of them is a new context, with its own cache, work tag and day.
 */
package com.calvatec.app.rewards.sync

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class CredentialContext(
    val userId: String,
    val language: String,
    val timeZone: String,
) {
    /** Names the context in cache keys, unique work names and work tags. */
    val templateKey: String
        get() = "rewards-$userId-$language-$timeZone"

    /** The rewards day (yyyy-MM-dd in this context's time zone) of the given time. */
    fun rewardsDate(timeMillis: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
            .apply { timeZone = TimeZone.getTimeZone(this@CredentialContext.timeZone) }
            .format(Date(timeMillis))
}
