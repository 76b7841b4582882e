/*
 * Launches an AI chat screen for the request held in state. First, the view model's pending
 * request is cleared if its id matches. Then a request with a session type goes through
 * GameAiChatLauncher, while one without a session type opens the chat home activity with the
 * source page name.
 */
package com.calvatec.app.game

import android.content.Intent
import androidx.compose.runtime.State
import com.calvatec.app.game.aichat.GameAiChatHomeActivity
import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint
import unnamed.AiChatRequest
import unnamed.GameAiChatLauncher
import unnamed.GameOnboardingState

private suspend fun GameHostActivity.launchAiChatFromState(
    aiChatRequestState: State<AiChatRequest?>,
    onboardingState: State<GameOnboardingState>
) {
    // A null request makes the whole call a no-op.
    val aiChatRequest = aiChatRequestState.value ?: return
    val fromPage = aiChatRequest.fromPage.pageName

    // Clear the pending request only if it is still the one being launched
    val pendingRequest = gameViewModel.pendingAiChatRequest
    val currentRequest = pendingRequest.value
    // Comparing requestId means that a newer request which replaced this one stays pending and is
    // not cleared.
    if (currentRequest != null && currentRequest.requestId == aiChatRequest.requestId) {
        pendingRequest.value = null
    }

    val sessionType = aiChatRequest.sessionType
    // In this branch, forceComplete is true only while onboarding sits at the AI_REPLY checkpoint.
    if (sessionType != null) {
        GameAiChatLauncher.start(
            context = this@launchAiChatFromState,
            sessionType = sessionType,
            intentType = aiChatRequest.route,
            payload = aiChatRequest.payload,
            sourcePage = fromPage,
            forceComplete = onboardingState.value.checkpoint == GameOnboardingCheckpoint.AI_REPLY,
        )
    } else {
        // Without a session type, only the source page name is passed along; the route and payload
        // are not forwarded.
        val intent = Intent(this@launchAiChatFromState, GameAiChatHomeActivity::class.java)
        intent.putExtra("fromPage", fromPage)
        startActivity(intent)
    }
}
