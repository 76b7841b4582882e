/*
 * Coordinates rewarded-ad requests and the reward claims that follow them, keeping at most one ad
 * entry in a shared MutableStateFlow of RewardsAdState. requestAd checks the entry's phase and a
 * per-package, per-entrance 5000 ms cooldown before creating a new entry in the AUTHORIZING phase.
 * It then forwards authorization events and runs a timeout job until that entry changes.
 * claimRewardAfterAd moves a REWARD_PENDING entry through CLAIMING to REWARD_FINISHED, or removes
 * it. Every helper matches entries by adKey, so work tied to an older entry cannot modify a newer
 * one.
 */
package com.calvatec.app.rewards.usecase

import com.valvazo.playhouse.model.entity.rewards.AppPageKey
import com.valvazo.playhouse.model.entity.rewards.RewardTaskData
import com.calvatec.app.ad.RewardAdPosition
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.AdRequestCooldown
import unnamed.CooldownAllowed
import unnamed.CooldownBlocked
import unnamed.RewardClaimed
import unnamed.RewardsAdAuthorizationFailed
import unnamed.RewardsAdAuthorizer
import unnamed.RewardsAdCooldown
import com.calvatec.app.rewards.usecase.RewardsAdEntry
import unnamed.RewardsAdEvent
import com.calvatec.app.rewards.usecase.RewardsAdState
import unnamed.RewardsAdTimeout
import unnamed.reportAdEvent

class RewardsAdUseCase internal constructor(
    private val adAuthorizer: RewardsAdAuthorizer,
    private val claimUseCase: RewardsClaimUseCase,
    private val rewardsState: MutableStateFlow<RewardsAdState>,
) {
    companion object {
        /**
         * Delay used by the timeout job in requestAd before it checks whether the entry still
         * reports isExpired().
         */
        private val AUTH_TIMEOUT_MS = 5.seconds
    }

    val state: StateFlow<RewardsAdState> = rewardsState.asStateFlow()

    /**
     * Returns null both when no entry exists and when the stored entry belongs to another adKey.
     */
    private fun currentEntry(adKey: Int): RewardsAdEntry? =
        rewardsState.value.entry?.takeIf { it.adKey == adKey }

    private fun putEntry(entry: RewardsAdEntry) {
        // copy keeps the other state fields, such as active and lastAdKey, while swapping only the
        // entry.
        rewardsState.value = rewardsState.value.copy(entry = entry)
    }

    private fun removeEntry(entry: RewardsAdEntry) {
        // The key check stops a caller holding an outdated entry from clearing a newer one.
        if (rewardsState.value.entry?.adKey == entry.adKey) {
            rewardsState.value = rewardsState.value.copy(entry = null)
        }
    }

    private fun authorize(): Flow<RewardsAdEvent> {
        return adAuthorizer.authorizations()
            .mapNotNull { event -> event.takeIf { state.value.active } }
            .catch { throwable ->
                if (throwable is CancellationException) {
                    throw throwable
                }
                throwable.printStackTrace()
                emit(RewardsAdAuthorizationFailed)
            }
    }

    fun claimRewardAfterAd(entry: RewardsAdEntry): Flow<RewardsAdEvent> {
        val adKey = entry.adKey
        return flow {
            var claimStarted = false
            try {
                // Give the entry up to three seconds to be settled elsewhere before claiming it here.
                withTimeoutOrNull(3.seconds) {
                    state.first { currentEntry(adKey) == null }
                }
                // Only a REWARD_PENDING entry can be claimed. Any other phase, or a missing entry,
                // ends the flow without emitting.
                val pending = currentEntry(adKey)?.takeIf { it.phase == RewardsAdPhase.REWARD_PENDING }
                    ?: return@flow
                putEntry(pending.copy(phase = RewardsAdPhase.CLAIMING))
                claimStarted = true
                // A null claim result ends the flow silently. The finally block then clears the
                // CLAIMING entry.
                val result = claimUseCase.claim(entry.task, AppPageKey.REWARD_TASK_CENTER) ?: return@flow
                // The entry may have been removed while the claim was suspended. In that case no
                // state is written and no event is emitted.
                val claimed = currentEntry(adKey) ?: return@flow
                if (claimed.removeAfterClaim) {
                    removeEntry(claimed)
                } else {
                    putEntry(claimed.copy(phase = RewardsAdPhase.REWARD_FINISHED))
                }
                emit(RewardClaimed(result))
            } finally {
                // Clears an entry left pending, or one stuck in CLAIMING after this call started
                // the claim, so requestAd is not held at cooldown 0 indefinitely.
                currentEntry(adKey)
                    ?.takeIf { it.phase == RewardsAdPhase.REWARD_PENDING || (claimStarted && it.phase == RewardsAdPhase.CLAIMING) }
                    ?.let { removeEntry(it) }
            }
        }
    }

    /**
     * channelFlow is used because the launched jobs below send events concurrently with the body.
     */
    fun requestAd(packageName: String?, entranceId: String, task: RewardTaskData): Flow<RewardsAdEvent> = channelFlow {
        val value = state.value
        if (!value.active) return@channelFlow
        val entry = value.entry
        // While a reward is pending or being claimed, the caller gets a zero-second cooldown and
        // no new ad is requested.
        if (entry?.phase == RewardsAdPhase.REWARD_PENDING || entry?.phase == RewardsAdPhase.CLAIMING) {
            send(RewardsAdCooldown(0L))
            return@channelFlow
        }
        if (entry != null && (entry.isExpired() || entry.phase == RewardsAdPhase.SHOWING)) {
            val remainingMs = synchronized(AdRequestCooldown) {
                // Prefers the existing entry's entranceId, so the remaining time is read for the
                // request that created that entry.
                val requestKey = "${packageName.orEmpty()}:${value.entry?.entranceId ?: entranceId}"
                val lastRequestAt = AdRequestCooldown.recentRequestAt[requestKey]
                if (lastRequestAt != null) {
                    (5000L - (System.currentTimeMillis() - lastRequestAt)).coerceAtLeast(0L)
                } else {
                    0L
                }
            }
            // Remaining cooldown rounded up to whole seconds.
            send(RewardsAdCooldown(if (remainingMs > 0L) (remainingMs + 999L) / 1000L else 0L))
            return@channelFlow
        }

        val check = synchronized(AdRequestCooldown) {
            val requestKey = "${packageName.orEmpty()}:$entranceId"
            val now = System.currentTimeMillis()
            // A key with no history falls back to 0, which makes remainingMs far below zero, so
            // the request is allowed.
            val lastRequestAt = AdRequestCooldown.recentRequestAt[requestKey] ?: 0L
            val remainingMs = 5000L - (now - lastRequestAt)
            if (remainingMs > 0L) {
                reportAdEvent(
                    "iaa_ad_task_cooldown_block",
                    RewardAdPosition.TaskCenter,
                    null,
                    null,
                    "entrance_id" to entranceId,
                    "remaining_ms" to remainingMs,
                )
                CooldownBlocked(remainingMs)
            } else {
                // The time is recorded only when the request is allowed, so blocked attempts do
                // not extend the window.
                AdRequestCooldown.recentRequestAt[requestKey] = now
                CooldownAllowed
            }
        }
        if (check is CooldownBlocked) {
            val remainingMs = check.remainingMs
            // Rounds up. For example, remainingMs 1200 gives (1200 + 999) / 1000 = 2 seconds.
            send(RewardsAdCooldown(if (remainingMs > 0L) (remainingMs + 999L) / 1000L else 0L))
            return@channelFlow
        }

        // Each new entry gets the next key, so older jobs and claims stop matching it.
        val adKey = value.lastAdKey + 1
        val newEntry = RewardsAdEntry(
            adKey,
            packageName,
            entranceId,
            task,
            RewardsAdPhase.AUTHORIZING,
            null,
            false,
            false,
        )
        rewardsState.value = value.copy(lastAdKey = adKey, entry = newEntry)

        val timeoutJob = launch {
            delay(AUTH_TIMEOUT_MS)
            currentEntry(newEntry.adKey)?.takeIf { it.isExpired() }?.let {
                removeEntry(it)
                // trySend is used because this coroutine only signals the timeout and must not
                // suspend on a full channel.
                trySend(RewardsAdTimeout)
            }
        }

        val adJob = launch {
            authorize().collect { event ->
                if (currentEntry(newEntry.adKey) != null) {
                    send(event)
                }
            }
        }

        try {
            // Suspends until the entry is cleared, replaced by another key, or no longer reports
            // isExpired().
            state.first {
                val current = it.entry
                current == null || current.adKey != newEntry.adKey || !current.isExpired()
            }
        } finally {
            // Runs on normal completion and on collector cancellation alike. It stops both jobs
            // and drops the entry if it is still expired.
            adJob.cancel()
            timeoutJob.cancel()
            currentEntry(newEntry.adKey)?.takeIf { it.isExpired() }?.let { removeEntry(it) }
        }
    }
}
