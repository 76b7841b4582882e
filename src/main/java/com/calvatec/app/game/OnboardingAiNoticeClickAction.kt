/*
 * Forwards an onboarding AI notice click to the view model handler.
 */
package com.calvatec.app.game

internal class OnboardingAiNoticeClickAction(
    private val receiver: GameViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.onOnboardingAiNoticeClicked()
    }
}
