package com.calvatec.app.shortvideo

import com.valvazo.playhouse.model.entity.Dramas

/**
 * Unlock facts of the playing drama handed to the episode picker (ShortVideoPlayActivity.computeUnlockInfo):
 * its unlock offers, the coin price of an episode, the coins an unlock-all saves, and whether every
 * episode is already unlocked.
 */
data class VideoExtra(
    val unlockInfos: Dramas.UnLockInfos?,
    val unlockAllPrice: Int?,
    val unlockAllSave: Int?,
    val isVipFreeAll: Boolean,
)
