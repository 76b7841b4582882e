/*
 * Logs a click on an onboarding target with the current checkpoint key, the anchor name and the
 * given key. A click on the lobby memories anchor is dropped without logging when LobbyRules
 * reports the memories entry blocked; every other anchor is always logged.
 */
package com.calvatec.app.game

import com.calvatec.app.game.onboarding.GameOnboardingAnchor
import unnamed.LobbyRules

internal class OnboardingTargetClickedAction(
    private val receiver: GameViewModel,
) : (GameOnboardingAnchor, String) -> Unit {
    override fun invoke(gameOnboardingAnchor: GameOnboardingAnchor, str: String) {
        if (gameOnboardingAnchor != GameOnboardingAnchor.LOBBY_MEMORIES) {
        } else {
            val loading = receiver.loadingState.value
            // The check gets the destination, room status, the three loading flags, whether memory
            // targets exist and lobby background loading.
            if (LobbyRules.isMemoriesEntryBlocked(receiver.destination.value, receiver.roomState.value.status, loading.sceneLoading, loading.assetsLoading, loading.dataLoading, receiver.memoryTargets.items.isNotEmpty(), receiver.lobbyBackgroundLoading.value)) {
                return
            }
        }
        val checkpoint = receiver.onboardingManager().store.state.value.checkpoint
        GameViewModel.trackEvent("onboarding_target", Pair("status", "CLICKED"), Pair("checkpoint", checkpoint?.key), Pair("anchor", gameOnboardingAnchor.name), Pair("key", str), Pair("fallback", "none"))
    }
}
