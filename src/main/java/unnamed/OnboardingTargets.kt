/*
 * Where the onboarding's targets stand on screen (by target name), so its overlay can point at them.
 */
package unnamed

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.geometry.Rect

class OnboardingTargets {
    val bounds = mutableStateMapOf<String, Rect>()
}
