/*
 * Forwards a fixed anchor and its text, both set once at construction, to the controller's
 * showAnchor on each run call.
 */
package com.calvatec.app.game.onboarding

import unnamed.GameOnboardingController

/** 앵커와 텍스트를 컨트롤러에 넘긴다. */
internal class GameOnboardingOverlayAnchorTextAction(
    private val controller: GameOnboardingController,
    private val anchor: GameOnboardingAnchor,
    private val text: String,
) {
    fun run() {
        controller.showAnchor(anchor, text)
    }
}
