/*
 * Keeps a running count of the seconds the user was active today, saved in PreferenceStore under
 * the current session's start timestamp, with RECORD_KEY holding that timestamp string.
 * startNewSession loads today's earlier total if the stored timestamp falls on the same day, then
 * starts timing; recordActiveTimeInterval adds the seconds since that start and saves the result.
 */
package com.valvazo.common.util

import storage.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

class UserActiveRecorder {
    companion object {
        fun recordActiveTimeInterval(): Long {
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                sessionStartTime
            );
            // Each call measures from the session start and leaves todayActiveTime unchanged, so
            // calls overwrite rather than add up: with 120 s carried over, calls at 30 s and 70 s
            // store 150 and 190.
            val intervalTime = System.currentTimeMillis() / 1000 - sessionStartTime.time / 1000
            val currentActiveTime = todayActiveTime + intervalTime

            record[date] = currentActiveTime
            PreferenceStore.putString(RECORD_KEY,date);
            PreferenceStore.putLong(date, currentActiveTime)
            return currentActiveTime
        }

        fun startNewSession() {
            sessionStartTime = Date()
            val todayDay: String? = PreferenceStore.getString(RECORD_KEY)
            record.clear()
            // With no stored timestamp, todayActiveTime keeps its current value.
            if (todayDay == null || todayDay.isEmpty()) return
            val todayActiveTime: Long = PreferenceStore.getLong(todayDay, 0)
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val lastDate = Calendar.getInstance()
            val today = Calendar.getInstance()
            val lastStart = dateFormat.parse(todayDay) as Date
            lastDate.setTime(lastStart)
            today.setTime(Date())
            // The stored total is carried over only if it belongs to the same calendar day.
            // Otherwise the day total starts again from zero.
            if (lastDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) &&
                lastDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
            ) {
                // The carried total is saved again under the new session's timestamp, which
                // becomes the key the next session reads.
                val date: String = dateFormat.format(sessionStartTime)
                this.todayActiveTime = todayActiveTime
                record[date] = todayActiveTime
                PreferenceStore.putString(RECORD_KEY,date);
                PreferenceStore.putLong(date, todayActiveTime)
            } else {
                this.todayActiveTime = 0
            }
        }

        private var todayActiveTime: Long = 0
        private var sessionStartTime: Date = Date()
        private var record: MutableMap<String, Long> = LinkedHashMap()
        private const val RECORD_KEY = "user_active_record"
    }
}
