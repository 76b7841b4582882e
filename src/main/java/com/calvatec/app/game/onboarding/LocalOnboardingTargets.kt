/*
 * The onboarding targets of the screen being composed, for the onboarding overlay beneath it.
 */
package com.calvatec.app.game.onboarding

import androidx.compose.runtime.staticCompositionLocalOf
import unnamed.OnboardingTargets

val LocalOnboardingTargets = staticCompositionLocalOf { OnboardingTargets() }
