/*
 * Adapts the view model's onboarding AI-notice handler to a no-argument function.
 */
package com.calvatec.app.game

private class OnboardingAiNoticeClickedRef(
private val receiver: GameViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.handleOnboardingAiNotice()
    }
}
