/*
 * Forwards every Boolean from refreshMembershipProfile to the callback, suspending until that flow
 * ends.
 */
package com.calvatec.app.shortvideo

internal suspend fun ShortVideoPlayViewModel.refreshMembershipEligibility(
    onMembershipChanged: (Boolean) -> Unit,
) {
    membershipEntryUseCase
        .refreshMembershipProfile()
        .collect { onMembershipChanged(it) }
}
