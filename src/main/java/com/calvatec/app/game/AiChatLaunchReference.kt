/*
 * Launches AI chat from the lobby, using the onboarding store's current state to decide whether to
 * pass specific chat identifiers.
 */
package com.calvatec.app.game

import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint

internal class AiChatLaunchReference(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        val onboarding = receiver.onboardingController().store.state.value
        val launchContext =
            onboarding.launchContextA
                ?.takeIf { onboarding.checkpoint == GameOnboardingCheckpoint.AI_REPLY }
        receiver.launchAiChat(
            GameAiChatLaunchSource.LOBBY,
            characterCardId = launchContext?.aiChatCharacterCardId,
            gameCharacterId = launchContext?.gameCharacterId,
            sessionId = launchContext?.aiChatSessionId,
        )
    }
}
