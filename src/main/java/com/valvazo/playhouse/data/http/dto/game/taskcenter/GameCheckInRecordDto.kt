/*
 * One check-in record: record and activity ids, check-in number, activity date, timezone and
 * check-in time.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep

@Keep
data class GameCheckInRecordDto(
    val recordId: String = "0",
    val activityId: String = "0",
    val checkInNo: Long = 0,
    val activityDate: String = "",
    val timezone: String = "",
    val checkedInAt: String = "",
)
