/*
 * Keeps one in-memory timestamp per scope and entrance. tryAcquire either stamps the current time
 * or reports how long is left, release lets an entrance be used again at once, and clear resets
 * every entrance.
 */
package com.calvatec.app.ad

/**
 * Per-entrance cooldown: 5 seconds per (screenScope:entranceId).
 * Kept in memory; all access is synchronized.
 */
object AdTaskCooldown {
    private const val COOLDOWN_MS = 5_000L
    private val lastUsedTimes = LinkedHashMap<String, Long>()

    @Synchronized
    fun tryAcquire(screenScope: String?, entranceId: String): CooldownResult {
        val key = buildKey(screenScope, entranceId)
        val now = System.currentTimeMillis()
        // A key never used reads as 0, so remaining is negative and the call passes. Used at
        // 10,000 ms and retried at 13,000 ms, remaining is 2,000, giving Blocked(2000).
        val lastUseMs = lastUsedTimes[key] ?: 0L
        val remaining = COOLDOWN_MS - (now - lastUseMs)
        return if (remaining > 0L) {
            RewardAdAnalytics.trackEvent(
                "iaa_ad_task_cooldown_block",
                RewardAdPosition.TaskCenter,
                null,
                null,
                "entrance_id" to entranceId,
                "remaining_ms" to remaining
            )
            CooldownResult.Blocked(remaining)
        } else {
            // Only an allowed call stamps the time, so blocked retries do not extend the wait.
            lastUsedTimes[key] = now
            CooldownResult.Allowed
        }
    }

    @Synchronized
    fun release(screenScope: String?, entranceId: String) {
        lastUsedTimes.remove(buildKey(screenScope, entranceId))
    }

    @Synchronized
    fun clear() {
        lastUsedTimes.clear()
    }

    @Synchronized
    fun remainingCooldownMs(screenScope: String?, entranceId: String): Long {
        val key = buildKey(screenScope, entranceId)
        val last = lastUsedTimes[key] ?: return 0L
        return (COOLDOWN_MS - (System.currentTimeMillis() - last)).coerceAtLeast(0L)
    }

    private fun buildKey(screenScope: String?, entranceId: String): String {
        return "${screenScope.orEmpty()}:${entranceId}"
    }
}
