/*
 * Eligibility requires both the special-user flag and the feature flag.
 */
package com.calvatec.app.rewards.usecase

private fun rewardsPlayerEntryEligible(
    specialUser: Boolean,
    featureEnabled: Boolean
): Boolean {
    return specialUser && featureEnabled
}
