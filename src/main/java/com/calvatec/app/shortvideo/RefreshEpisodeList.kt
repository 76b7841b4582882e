/*
 * Emits seriesId into the view model's eventFlow; emit may suspend until it is accepted.
 */
package com.calvatec.app.shortvideo

internal suspend fun ShortVideoPlayViewModel.refreshEpisodeList(seriesId: String) {
    eventFlow.flow.emit(seriesId)
}
