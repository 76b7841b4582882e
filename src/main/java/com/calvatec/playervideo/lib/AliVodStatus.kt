package com.calvatec.playervideo.lib

/**
 * Player states in the engine's order (its IPlayer state codes): the views compare codes by
 * range, so PREPARED..COMPLETION must stay ordered.
 */
enum class AliVodStatus(val code: Int) {
    ALI_VIDEO_PLAYER_STATUS_IDLE(0),
    ALI_VIDEO_PLAYER_STATUS_INITALIZED(1),
    ALI_VIDEO_PLAYER_STATUS_PREPARED(2),
    ALI_VIDEO_PLAYER_STATUS_STARTED(3),
    ALI_VIDEO_PLAYER_STATUS_PAUSED(4),
    ALI_VIDEO_PLAYER_STATUS_STOPPED(5),
    ALI_VIDEO_PLAYER_STATUS_COMPLETION(6),
    ALI_VIDEO_PLAYER_STATUS_ERROR(7);

    fun value(): Int = code

    companion object {
        @JvmStatic
        fun fromCode(code: Int): AliVodStatus = entries.firstOrNull { it.code == code } ?: ALI_VIDEO_PLAYER_STATUS_IDLE
    }
}
