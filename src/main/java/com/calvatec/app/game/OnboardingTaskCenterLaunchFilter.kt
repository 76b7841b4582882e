/*
 * Allows a task-center launch only once the onboarding state has finished loading.
 */
package com.calvatec.app.game

import unnamed.OnboardingState

private class OnboardingTaskCenterLaunchFilter {
suspend operator fun invoke(state: OnboardingState): Boolean =
        !state.isLoading
}
