/*
 * Derives the displayed popup state, where membership shows only when it is enabled, the video
 * isn't a community type and eligibility is ELIGIBLE.
 */
package com.calvatec.app.shortvideo

import com.calvatec.playervideo.lib.VideoEntity
import unnamed.DramaPopupState

internal fun uiState(state: DramaPopupState?, eligibility: MembershipEligibility?, entity: VideoEntity?): DramaPopupState? {
    // A null state yields null. A null eligibility counts as not eligible.
    return state?.let {
        it.copy(
            showMembership = it.membershipEnabled && !(entity?.isCommunityType == true || eligibility != MembershipEligibility.ELIGIBLE)
        )
    }
}
