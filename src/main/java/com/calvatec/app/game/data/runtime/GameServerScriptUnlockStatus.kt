/*
 * A script's unlock status as the server names it (GAME_SCRIPT_UNLOCK_STATUS_*).
 */
package com.calvatec.app.game.data.runtime

enum class GameServerScriptUnlockStatus(val rawValue: String) {
    UNLOCKED("GAME_SCRIPT_UNLOCK_STATUS_UNLOCKED"),
    LOCKED("GAME_SCRIPT_UNLOCK_STATUS_LOCKED"),
    UNSPECIFIED("GAME_SCRIPT_UNLOCK_STATUS_UNSPECIFIED");

    companion object {
        fun fromValue(value: String): GameServerScriptUnlockStatus = entries.firstOrNull { it.rawValue == value } ?: UNSPECIFIED
    }
}
