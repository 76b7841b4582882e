/*
 * Handles the continue action on the memories screen. It opens the onboarding card for the
 * selected card pack or goes back.
 */
package com.calvatec.app.game.memory

import com.calvatec.app.game.GameDestination
import com.calvatec.app.game.GameViewModel
import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint

internal class GameMemoriesRouteContinue(private val receiver: GameViewModel) {
    operator fun invoke() {
        if (receiver.destination.value != GameDestination.MEMORIES) return
        val cardPackId = receiver.memoriesState.value.selectedCardPackId ?: return
        // Feedback plays before the branch, so both paths give it. With no selection, nothing
        // plays.
        receiver.clickFeedback.play()
        // The checkpoint and the onboarding card's pack id must both match the selection;
        // otherwise it just navigates back.
        if (receiver.onboardingManager().progress.state.value.checkpoint == GameOnboardingCheckpoint.MEMORIES_FIRST_CARD &&
            receiver.onboardingManager().progress.state.value.card.cardPackId == cardPackId
        ) {
            receiver.openOnboardingCard(cardPackId)
        } else {
            receiver.navigateBack()
        }
    }
}
