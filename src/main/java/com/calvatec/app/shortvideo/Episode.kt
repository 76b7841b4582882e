/*
 * Holds one episode's ad-unlock progress, and either copies it onto an AdvertisementUnlockInfo or
 * decides whether the episode counts as unlocked.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.AdvertisementUnlockInfo

@Keep
data class Episode(
    var epId: String?,
    val unlockStatus: String? = null,
    val requiredAdCount: Int = 0,
    val completedAdCount: Int = 0,
    val remainingAdCount: Int = 0,
    val temporaryUnlockExpireAt: Long = 0L,
) {
    fun applyTo(info: AdvertisementUnlockInfo): AdvertisementUnlockInfo {
        // A zero or negative required count leaves the target's existing value untouched, while
        // the other three fields are always overwritten.
        if (requiredAdCount > 0) {
            info.setRequiredAdCount(requiredAdCount)
        }
        info.setCompletedAdCount(completedAdCount.coerceAtLeast(0))
        info.setRemainingAdCount(remainingAdCount.coerceAtLeast(0))
        info.setTemporaryUnlockExpireAt(temporaryUnlockExpireAt)
        return info
    }

    fun isUnlockGranted(): Boolean {
        // Temporary and permanent unlocks are each matched in prefixed, short and numeric form.
        val unlockedStatus =
            unlockStatus == "ADVERTISEMENT_UNLOCK_STATUS_TEMPORARILY_UNLOCKED" ||
                unlockStatus == "TEMPORARILY_UNLOCKED" ||
                unlockStatus == "2" ||
                unlockStatus == "ADVERTISEMENT_UNLOCK_STATUS_PERMANENTLY_UNLOCKED" ||
                unlockStatus == "PERMANENTLY_UNLOCKED" ||
                unlockStatus == "3"
        // A status of TEMPORARILY_UNLOCKED with remainingAdCount 1 still returns false.
        return unlockedStatus && remainingAdCount == 0
    }
}
