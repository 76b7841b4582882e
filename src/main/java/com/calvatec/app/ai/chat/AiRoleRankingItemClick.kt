/*
 * Passes a clicked ranking item to onItemClick, called with the presenter's interactor as its
 * receiver.
 */
package com.calvatec.app.ai.chat

import com.calvatec.app.artist.ranking.ArtistRankingPresenter
import unnamed.RankingItem

private fun AiRoleRankingItemClick(presenter: ArtistRankingPresenter, item: RankingItem) {
    with(presenter.interactor) { onItemClick(item) }
}
