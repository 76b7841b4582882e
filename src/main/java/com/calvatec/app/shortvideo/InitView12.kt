package com.calvatec.app.shortvideo

/**
 * Forwards every membership eligibility value to onMembershipEligibilityChanged and stays
 * suspended for as long as the collection lasts.
 */
internal suspend fun ShortVideoFragment.initView12() {
    playViewModel().membership.eligibility.collect {
        onMembershipEligibilityChanged(it)
    }
}
