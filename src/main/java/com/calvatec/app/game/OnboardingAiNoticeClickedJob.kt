/*
 * Handles a click on the onboarding AI notice. It reloads the onboarding state and continues only
 * at the memory AI-notice or AI-reply checkpoint, tracking any other checkpoint as skipped. It
 * fills in chat identifiers from fallbacks, saves the context if it changed, advances
 * memory-notice to AI-reply, and opens the lobby AI chat.
 */
package com.calvatec.app.game

import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint

private class OnboardingAiNoticeClickedJob(
private val viewModel: GameViewModel,
private val cardIdFallback: String,
private val characterIdFallback: String
) {
/**
 * Trims the value and uses the fallback for null, whitespace-only or "0" ids. For example, " 0 "
 * becomes the fallback, while " c7 " becomes "c7".
 */
private fun String?.normalize(fallback: String): String =
        this?.trim()?.takeUnless { it.isEmpty() || it == "0" } ?: fallback

    suspend operator fun invoke(sessionKey: Long) {
        val currentState = viewModel.loadOnboardingState()
        val checkpoint = currentState.checkpoint
        if (
            checkpoint != GameOnboardingCheckpoint.MEMORY_AI_NOTICE &&
            checkpoint != GameOnboardingCheckpoint.AI_REPLY
        ) {
            viewModel.trackEvent(
                "onboarding_ai_notice",
                "status" to "SKIPPED",
                "currentCheckpoint" to checkpoint?.key,
                "reason" to "checkpoint_changed",
                "fallback" to "none"
            )
            return
        }

        val onboardingContext = currentState.context
        val cardId = onboardingContext.aiChatCharacterCardId.normalize(cardIdFallback)
        val characterId = onboardingContext.gameCharacterId.normalize(characterIdFallback)
        val characterName = viewModel.uiState.value.characterName
        val nextContext = enrichAiNoticeContext(
            onboardingContext,
            cardId,
            characterId,
            characterName,
            viewModel.aiChatState.value
        )
        // Writes only when enrichment changed the context, passing the current checkpoint for both
        // checkpoint arguments.
        if (nextContext != onboardingContext) {
            viewModel.updateOnboardingCheckpoint(
                checkpoint,
                checkpoint,
                nextContext
            )
        }
        // From the memory notice the checkpoint moves to AI_REPLY. If it is already at AI_REPLY,
        // this is skipped and the chat simply opens.
        if (checkpoint == GameOnboardingCheckpoint.MEMORY_AI_NOTICE) {
            viewModel.updateOnboardingCheckpoint(
                GameOnboardingCheckpoint.AI_REPLY,
                GameOnboardingCheckpoint.MEMORY_AI_NOTICE,
                nextContext
            )
        }
        // The session id comes from the enriched context, so any id supplied by enrichment is the
        // one used.
        viewModel.launchAiChat(
            GameAiChatLaunchSource.LOBBY,
            cardId,
            characterId,
            nextContext.aiChatSessionId
        )
    }
}
