/*
 * Loads onboarding state without letting a failure stop the game. A successful load is logged and,
 * when returning to the lobby, may open onboarding for an incomplete profile; any other error is
 * only logged.
 */
package com.calvatec.app.game

import java.util.concurrent.CancellationException

internal suspend fun GameViewModel.loadGameOnboardingBestEffort(
    returnToLobby: Boolean,
) {
    runCatching {
        onboardingRepository().load()
        val onboarding = onboardingRepository().state.value
        GameViewModel.logEvent(
            "onboarding_sync",
            "status" to "LOADED",
            "checkpoint" to onboarding.checkpoint?.rawValue,
            "revision" to onboarding.revision,
            "fallback" to "none",
        )

        // Onboarding opens only while the lobby is showing with no overlay, so it is not stacked
        // over another screen.
        if (
            returnToLobby &&
            !onboardingRepository().state.value.profileCompleted &&
            destinationState.value == GameDestination.LOBBY &&
            activeOverlay() == null
        ) {
            openOnboarding()
        }
    }.onFailure { error ->
        if (error is CancellationException) throw error
        GameViewModel.logEvent(
            "onboarding_sync",
            "status" to "LOAD_FAILURE",
            "errorType" to error::class.simpleName,
            "errorMessage" to GameViewModel.errorMessageOf(error),
            "fallback" to "game_flow_continues",
        )
    }
}
