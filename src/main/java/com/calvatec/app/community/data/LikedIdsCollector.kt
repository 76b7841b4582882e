/*
 * Stores the latest liked ids as a set, then rebuilds the community feed.
 */
package com.calvatec.app.community.data

import java.util.HashSet

internal class LikedIdsCollector {

    suspend fun emit(likedIds: List<String>) {

        // Duplicate ids collapse into one.
        val hashLikedIds = HashSet(likedIds)

        CommunityDataSource._likedIds.value = hashLikedIds

        CommunityDataSource.rebuildFeed()
    }

}
