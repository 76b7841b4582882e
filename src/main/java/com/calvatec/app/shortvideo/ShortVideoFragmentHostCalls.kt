package com.calvatec.app.shortvideo

import app.share.ShortVideoConverter
import com.calvatec.playervideo.lib.VideoEntity

/*
 * What ShortVideoPlayActivity asks of its ShortVideoFragment, in the fragment's own terms: each call
 * of the host goes to the fragment member that does that work.
 */

/** The drama's episode list changed (a drama loaded): the open episode picker shows it. */
internal fun ShortVideoFragment.updateEpisodeList(episodes: Any?, dramaId: String) = refreshDramaPopup()

/** My List may have changed elsewhere: items removed from it show as not added. */
internal fun ShortVideoFragment.updateWatchListShortcut() = syncDeletedMyList()

/** The watch record was refreshed: the current item redraws its progress. */
internal fun ShortVideoFragment.refreshWatchHistory() = refreshFeedData()

/** The page is covered by another screen: playback stops until [onPageReturn]. */
internal fun ShortVideoFragment.onPageLeave() = pausePlayback()

internal fun ShortVideoFragment.onPageReturn() = tryResumePlayer()

/** A recommendation popup may open over the player (drama finished): playback holds. */
internal fun ShortVideoFragment.setRecommendPending(pending: Boolean) {
    if (pending) pausePlayer()
}

internal fun ShortVideoFragment.onRecommendPopupShown() = pausePlayer()

/** A community clip of the drama is being fetched: the player makes room for its overlay. */
internal fun ShortVideoFragment.onCommunityVideoRequested() = updateCommunityOverlay()

/** A clip of the community feed plays after the drama's episodes. */
internal fun ShortVideoFragment.playCommunityVideo(entity: VideoEntity) = insertVideoAfterDrama(entity)

/** The rewarded ad gave no unlock (not shown, not finished, not confirmed): lock views stay as they are. */
internal fun ShortVideoFragment.onAdUnlockFailed() = applyUnlockState("ad_unlock_failed")

/** The membership changed: the episodes' lock state is applied again (the host reloads the drama). */
internal fun ShortVideoFragment.onVipChanged() = applyUnlockState("vip_changed")

/** Playback resumes with [onContinue] once the pending unlock of [episodeId] is settled. */
internal fun ShortVideoFragment.setPendingUnlockAction(episodeId: String, onContinue: () -> Boolean) =
    queueUnlockAction(episodeId) { onContinue() }

/** Offers the low-price booking of the drama; false when it was not shown. */
internal fun ShortVideoFragment.showLowPriceBooking(episodeId: String, directShow: Boolean, showCase: String): Boolean =
    showUnlockPurchaseIfNeeded("DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING", directShow, showCase)

internal fun ShortVideoFragment.showUnlockAllPurchase(): Boolean =
    showUnlockPurchaseIfNeeded("DRAMA_UNLOCK_PURCHASE_SCENE_UNLOCK_ALL", true, "serialized_drama_unlock_all")

/** The next drama's episodes follow the ones in the player. */
internal fun ShortVideoFragment.appendNextDramaEpisodes(entity: VideoDetailEntity?) =
    binding.superShort.insertData(
        ShortVideoConverter.toVideoEntities(entity?.series?.allEpisodeList),
        getPlayAdapter().itemCount
    )

/** An episode list request failed: the current item leaves its loading state. */
internal fun ShortVideoFragment.onEpisodeLoadFailed() = refreshFeedData()

/** Whether the community card that follows the drama's end is on screen. */
internal fun ShortVideoFragment.isShowingEndCard(): Boolean =
    view?.findViewById<android.view.View>(com.calvatec.app.R.id.flCommunityExploreCard)?.visibility == android.view.View.VISIBLE

/** "Maybe later" on the community card. */
internal fun ShortVideoFragment.setOnCommunityCloseListener(listener: () -> Unit) {
    maybeLaterAction = listener
}

/** "Explore" on the community card. */
internal fun ShortVideoFragment.setOnCommunityTabListener(listener: () -> Unit) {
    exploreAction = listener
}
