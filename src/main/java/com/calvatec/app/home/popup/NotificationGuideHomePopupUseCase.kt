/*
 * Decides whether the home screen should show a popup asking the user to turn on notifications,
 * and records what happened afterwards. resultFlow runs a sequence of gates: permission and
 * cache-flag state, a per-user seven-day interval, and a positive bonus amount. It then emits a
 * NotificationGuide carrying the bonus and the flagged sources. The bonus comes from an Rx rewards
 * request bridged into a coroutine through RewardsBonusObserver. Any gate that fails clears the
 * shared notification flags in GlobalCacheUtil. PreferenceStore keys are suffixed with the user
 * id, so each user has their own interval and ever-enabled state.
 */
package com.calvatec.app.home.popup

import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.popup.PopupEnumType
import com.valvazo.playhouse.model.entity.rewards.RewardsNewBean
import com.valvazo.playhouse.model.usecase.rewards.RewardsDetailObserUseCase
import com.calvatec.app.config.ConfigManager
import com.calvatec.app.popup.PopupRequest
import app.data.RemoteDataProxy
import io.reactivex.rxjava3.observers.DisposableObserver
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import popupcore.PopupUseCase
import storage.PreferenceStore

class NotificationGuideHomePopupUseCase(
    private val notificationPermissionUseCase: NotificationPermissionUseCase,
) : PopupUseCase {
    companion object {
        /**
         * Minimum time since the last recorded show before the popup may appear again.
         */
        val SHOW_INTERVAL = 7.days
    }

    override val popupType: PopupEnumType = PopupEnumType.POPUP_NOTIFICATION_GUIDE

    private val rewardsDetailUseCase =
        RewardsDetailObserUseCase(RemoteDataProxy.getInstance())

    override fun resultFlow(): Flow<PopupRequest.PopupRequestItem> {
        return flow {
            // Checked before the network request, so no bonus is fetched when the popup cannot
            // show anyway.
            if (!prepareTriggerState()) {
                return@flow
            }

            val userId = getUserId()
            // A missing or empty user id aborts the same way as a too-recent show.
            if (userId == null || !isIntervalPassed(userId)) {
                clearNotificationState()
                return@flow
            }
            val bonusAmount = requestBonusAmount()
            if (bonusAmount == null || bonusAmount <= 0) {
                clearNotificationState()
                return@flow
            }

            // Checked again because permission or the cache flags can change while the bonus
            // request is suspended.
            if (prepareTriggerState()) {
                emit(
                    PopupRequest.NotificationGuide(
                        bonusAmount,
                        buildPopupSources()
                    )
                )
            } else {
                clearNotificationState()
            }
        }
    }

    /**
     * Returns true only when permission is off, the audit switch is closed, this user never
     * enabled permission and the cache flag is set. Once permission is seen granted, later calls
     * stay false even if the user revokes it.
     */
    private suspend fun prepareTriggerState(): Boolean {
        val cacheUtil = GlobalCacheUtil.getInstance()
        val isPermissionAllowed = notificationPermissionUseCase.resultFlow().first()
        if (isPermissionAllowed) {
            markPermissionEverEnabled()
            cacheUtil.clearNotificationState()
            return false
        }
        if (ConfigManager.versionAuditIsOpen || isPermissionEverEnabled()) {
            cacheUtil.clearNotificationState()
            return false
        }
        return cacheUtil.isShowNotification()
    }

    /**
     * Unlike prepareTriggerState, this ignores the ever-enabled record and the cache flag, and
     * clears flags only on grant or audit.
     */
    suspend fun syncPermissionState(): Boolean {
        val isPermissionAllowed = notificationPermissionUseCase.resultFlow().first()
        applyPermissionState(isPermissionAllowed)
        return isPermissionAllowed
    }

    private fun applyPermissionState(isPermissionAllowed: Boolean) {
        if (isPermissionAllowed) {
            markPermissionEverEnabled()
            clearNotificationState()
            return
        }
        if (ConfigManager.versionAuditIsOpen) {
            clearNotificationState()
        }
    }

    private fun clearNotificationState() {
        GlobalCacheUtil.getInstance().clearNotificationState()
    }

    fun handlePopupResult(
        result: PopupRequest.PopupRequestItem,
        isOn: Boolean
    ) {
        if (result is PopupRequest.NotificationGuide) {
            clearNotificationState()
            // The flags are cleared whatever isOn is, but a show time is stored only when isOn is
            // true and a user id exists.
            getUserId()?.takeIf { isOn }?.let { userId ->
                PreferenceStore.putLong(
                    buildKey("KEY_IS_SHOW_NOTIFICATION_POPUP_TIME", userId),
                    System.currentTimeMillis()
                )
            }
        }
    }

    /**
     * Yields null on error, or on completion with no matching task. The finally block also clears
     * the subscription when the coroutine is cancelled.
     */
    private suspend fun requestBonusAmount(): Int? = try {
        suspendCancellableCoroutine { continuation ->
            val bonus = Ref.ObjectRef<Int?>()
            // Disposes any earlier subscription before starting a new one on the shared use case.
            rewardsDetailUseCase.clear()
            rewardsDetailUseCase.execute(RewardsBonusObserver(bonus, continuation))
        }
    } finally {
        rewardsDetailUseCase.clear()
    }

    /**
     * For example, if only the play and pay flags are set the result is "play,pay". If no flag is
     * set it is an empty string.
     */
    private fun buildPopupSources(): String {
        val popupSources = GlobalCacheUtil.getInstance().let {
            listOfNotNull(
                "play".takeIf { _ -> it.isShowNotificationForTimeOk },
                "interaction".takeIf { _ -> it.isShowNotificationLike },
                "pay".takeIf { _ -> it.isShowNotificationForPay }
            ).joinToString(",")
        }
        return popupSources
    }

    private fun getUserId(): String? {
        return LocalDataSource.getInstance().userId?.takeIf { it.isNotEmpty() }
    }

    /**
     * With a stored time three days ago this returns false. A stored value of 0 under both keys
     * counts as never shown and returns true.
     */
    private fun isIntervalPassed(userId: String): Boolean {
        val lastShowTimeKey = buildKey("KEY_IS_SHOW_NOTIFICATION_POPUP_TIME", userId)
        // 用户维度的记录缺失时回退到全局记录
        val lastShowTime =
            PreferenceStore.getLong(lastShowTimeKey, 0L).takeIf {
                it > 0L
            } ?: PreferenceStore.getLong(
                "KEY_IS_SHOW_NOTIFICATION_POPUP_TIME",
                0L
            )
        return lastShowTime == 0L ||
                (System.currentTimeMillis() - lastShowTime).milliseconds >= SHOW_INTERVAL
    }

    private fun isPermissionEverEnabled(): Boolean {
        return getUserId()?.let { userId ->
            PreferenceStore.getBoolean(
                buildKey("KEY_NOTIFICATION_PERMISSION_EVER_ENABLED", userId),
                false
            )
        } ?: false
    }

    private fun markPermissionEverEnabled() {
        getUserId()?.let { userId ->
            PreferenceStore.putBoolean(
                buildKey("KEY_NOTIFICATION_PERMISSION_EVER_ENABLED", userId),
                true
            )
        }
    }

    /**
     * For example, prefix "P" and user "42" give "P:42".
     */
    private fun buildKey(prefix: String, userId: String): String = "$prefix:$userId"

    private class RewardsBonusObserver(
        private val bonusRef: Ref.ObjectRef<Int?>,
        private val continuation: CancellableContinuation<Int?>
    ) : DisposableObserver<RewardsNewBean>() {
        override fun onNext(rewards: RewardsNewBean) {
            // Each onNext overwrites the previous value, so the last emission before completion
            // wins.
            extractBonusAmount(rewards)
        }

        override fun onError(e: Throwable) {
            // The isActive check prevents resuming a cancelled continuation, or resuming it a
            // second time.
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }

        override fun onComplete() {
            if (continuation.isActive) {
                continuation.resume(bonusRef.element)
            }
        }

        private fun extractBonusAmount(rewardsNewBean: RewardsNewBean) {
            // A missing link in the chain, or a non-positive amount, stores null.
            bonusRef.element = rewardsNewBean.dailyTasks
                ?.taskDetails
                ?.firstOrNull { it.taskType == "TASK_TYPE_TURN_ON_NOTIFICATION" }
                ?.earnBonusAmount
                ?.takeIf { it > 0 }
        }
    }
}
