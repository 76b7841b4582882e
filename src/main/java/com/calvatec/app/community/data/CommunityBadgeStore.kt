package com.calvatec.app.community.data

/**
 * The community tab's badge as the home screen reads it: the shared feed store's count of fan videos
 * that came in since the feed was last visited (fetched and cleared by the feed).
 */
object CommunityBadgeStore {
    val unreadCount get() = CommunitySharedFeedStore.badgeCount
}
