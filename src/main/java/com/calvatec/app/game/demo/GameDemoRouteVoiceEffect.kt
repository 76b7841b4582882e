/*
 * Reports a finished voice with its position and id, and is skipped when the route isn't
 * interactive or no id is given.
 */
package com.calvatec.app.game.demo

/** Předá konec hlasové stopy s identifikátorem dokončeného hlasu, je-li trasa interaktivní. */
internal suspend fun gameDemoRouteVoiceEffect(
    routeIsInteractive: Boolean,
    completedVoiceId: String?,
    positionMs: Long,
    onVoiceEnd: (Long, String) -> Unit,
) {
    if (routeIsInteractive && completedVoiceId != null) {
        onVoiceEnd(positionMs, completedVoiceId)
    }
}
