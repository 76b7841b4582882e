/*
 * One check-in day, with reward amounts keyed by string.
 */
package com.valvazo.playhouse.model.entity.rewards

data class RewardCheckInDayData(
    val number: Int,
    val rewards: Map<String, Int>,
    val status: DailyCheckInStatus
) {
    /**
     * AVAILABLE and UNAVAILABLE both count as unchecked.
     */
    val isChecked: Boolean get() = status == DailyCheckInStatus.CHECKED_IN
}
