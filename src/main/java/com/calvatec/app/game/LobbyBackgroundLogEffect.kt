/*
 * Logs that the lobby background comes from the packaged static drawable, with no remote source
 * and attempt 0. It then forwards attemptId to the callback only when it is nonzero.
 */
package com.calvatec.app.game

internal suspend fun LobbyBackgroundLogEffect(
    sessionIdValue: Long,
    attemptId: Long,
    onAttemptChanged: (Long) -> Unit,
) {
    GameLogger.log(
        "lobby_background_resource",
        "status" to "PACKAGED_STATIC",
        "node" to "server-lobby-background",
        "session" to sessionIdValue,
        "localPath" to "res/drawable/game_lobby_background",
        "remoteConfigured" to false,
        "attempt" to 0,
        "error" to null,
    )
    if (attemptId != 0L) {
        onAttemptChanged(attemptId)
    }
}
