/*
 * Routes an episode click: an episode past a positive serialize index emits a locked event, and
 * any other episode is requested for the state's drama.
 */
package com.calvatec.app.shortvideo

import unnamed.DramaPopupState
import unnamed.EpisodeClickAction
import unnamed.EpisodeLockedEvent
import unnamed.EpisodeRequest
import unnamed.PopupAction
import unnamed.PopupEvent

internal suspend fun VideoDramaPopupViewModel.onActionProgress(entity: LockVideoEntity, progress: PopupAction, event: PopupEvent, state: DramaPopupState) {
    // An index of zero or less means no limit. For example, index 10 locks episode 11 but lets
    // episode 10 through. Progress must be an EpisodeClickAction.
    if (entity.getSerializeIndex() > 0 && (progress as EpisodeClickAction).episode > entity.getSerializeIndex()) {
        uiEvents.emit(EpisodeLockedEvent(event.value))
    } else {
        episodeRequests.flow.emit(EpisodeRequest(state.dramaId, (progress as EpisodeClickAction).episode))
    }
}
