/*
 * Decides whether to ask the player for an app store review after leaving the player. resultFlow
 * takes and clears the pending exit snapshot from MarkExitPlayerUseCaseImpl. It emits
 * AppStoreReview only if the snapshot's duration reaches showInterval and the quit window is open.
 * consumeSnapshot reads the snapshot without taking it and discards it when it does not qualify.
 */
package com.calvatec.app.home.popup

import com.valvazo.common.util.AppUtils
import com.valvazo.playhouse.model.entity.popup.PopupEnumType
import com.calvatec.app.config.ConfigManager
import com.calvatec.app.popup.PopupRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import popupcore.PopupUseCase
import storage.PreferenceStore
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

class AppStoreReviewHomePopupUseCase(
    private val markExitPlayerUseCase: MarkExitPlayerUseCaseImpl,
) : PopupUseCase {
    override val popupType: PopupEnumType = PopupEnumType.POPUP_APP_STORE_REVIEW

    override fun resultFlow(): Flow<PopupRequest?> =
        flow {
            // A null snapshot ends the flow with no emission at all, not a null emission; a taken
            // snapshot stays cleared even when the window check then fails.
            val packed = markExitPlayerUseCase.resultFlow().first() ?: return@flow
            if (!isWithinTimeWindow(packed.milliseconds)) {
                return@flow
            }
            emit(PopupRequest.AppStoreReview)
        }

    fun canShowIfForced(forced: Boolean): Boolean = forced && isQuitWindowOpen()

    fun consumeSnapshot(forced: Boolean): Boolean {
        val packed = markExitPlayerUseCase.currentSnapshot() ?: return false
        val shouldConsume = forced && isWithinTimeWindow(packed.milliseconds)
        if (!shouldConsume) {
            // The compare-and-set clear leaves alone any newer exit snapshot recorded since the
            // read; a qualifying snapshot is left in place.
            markExitPlayerUseCase.clearSnapshot(packed)
        }
        return shouldConsume
    }

    private fun quitCooldown(): Duration =
        if (AppUtils.isDebug()) 2.minutes else 7.days

    private val showInterval: Duration
        get() = if (AppUtils.isDebug()) 1.minutes else 20.minutes

    private fun isQuitWindowOpen(): Boolean {
        if (ConfigManager.versionAuditIsOpen || !ConfigManager.canAppScore) {
            return false
        }
        val quitTimeMillis =
            PreferenceStore.getLong("key_appstore_quit_time", 0L)
        // No stored quit time counts as an open window.
        if (quitTimeMillis == 0L) {
            return true
        }
        val quitCd = quitCooldown()
        val delta = (System.currentTimeMillis() - quitTimeMillis).milliseconds
        // Example: a quit three days ago gives false with the seven-day release cooldown but true
        // with the two-minute debug one.
        return delta >= quitCd
    }

    private fun isWithinTimeWindow(duration: Duration): Boolean =
        duration >= showInterval && isQuitWindowOpen()
}
