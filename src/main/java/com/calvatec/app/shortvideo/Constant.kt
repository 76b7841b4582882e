package com.calvatec.app.shortvideo

/**
 * Paths and header of the player's unlock requests (ShortVideoListVM): the single-episode unlock,
 * the merged unlock up to a target episode, and the ad info of an unlock.
 */
object Constant {
    /** Marks a request for the new unlock API, as the new_dara_api body field does. */
    const val HEADER_USE_NEW_DARA_API = "new_dara_api"
    const val BOOK_UNLOCK_EPISODE = "v1/content/episode/unlock_episode"
    const val BOOK_UNLOCK_RANGES = "v1/content/episode/unlock_episode_ranges"
    const val BOOK_AD_INFO = "v1/content/episode/get_unlock_ad_info"
}
