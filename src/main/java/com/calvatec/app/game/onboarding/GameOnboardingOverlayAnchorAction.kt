/*
 * Hands a fixed anchor to the controller's showAnchor with null text each time run is called.
 */
package com.calvatec.app.game.onboarding

import unnamed.GameOnboardingController

/** 앵커를 텍스트 없이 컨트롤러에 넘긴다. */
internal class GameOnboardingOverlayAnchorAction(
    private val controller: GameOnboardingController,
    private val anchor: GameOnboardingAnchor,
) {
    fun run() {
        controller.showAnchor(anchor, null)
    }
}
