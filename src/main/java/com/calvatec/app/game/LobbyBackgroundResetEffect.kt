/*
 * Resets the lobby background by calling the three callbacks with false, in order first, second,
 * third.
 */
package com.calvatec.app.game

internal suspend fun LobbyBackgroundResetEffect(
    onResetFirst: (Boolean) -> Unit,
    onResetSecond: (Boolean) -> Unit,
    onResetThird: (Boolean) -> Unit,
) {
    onResetFirst(false)
    onResetSecond(false)
    onResetThird(false)
}
