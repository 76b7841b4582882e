package com.calvatec.app.ad

/** Where a rewarded ad is shown; [value] is the ad_position reported with its events. */
enum class RewardAdPosition(val value: String) {
    UnlockEpisode("unlock_episode"),
    TaskCenter("task_center"),
    AiChatDiamonds("ai_chat_diamonds"),
}

/** Geo tier from /v1/config/geo_tier; ad units are chosen by it. */
enum class RewardAdGeoTier(val value: String) {
    US("US"),
    T1("TIER_1"),
    ALL("ALL");

    companion object {
        fun fromValue(value: String?): RewardAdGeoTier = fromValueOrDefault(value)

        fun fromValueOrDefault(value: String?, default: RewardAdGeoTier = ALL): RewardAdGeoTier =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: default
    }
}

/** What the preload cache holds for a position. */
enum class RewardAdPreloadState { Idle, Loading, Ready }

/** Whether a cached ad could be shown. */
enum class RewardAdShowResult { Shown, NoReadyAd }

/** Why a preload did not give an ad. */
enum class PreloadFailure { ConsentBlocked, MissingAdUnit, LoadFailed }
