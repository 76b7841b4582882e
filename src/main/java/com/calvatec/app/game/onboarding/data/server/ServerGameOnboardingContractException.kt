/*
 * Signals a malformed onboarding server response; the message names the location and the reason.
 */
package com.calvatec.app.game.onboarding.data.server

class ServerGameOnboardingContractException(
    location: String,
    reason: String,
) : IllegalStateException("Invalid game onboarding response at $location: $reason")
