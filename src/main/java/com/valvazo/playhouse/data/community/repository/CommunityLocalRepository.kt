package com.valvazo.playhouse.data.community.repository

import android.content.Context
import app.video.entity.LikedVideo
import com.valvazo.playhouse.data.community.db.CommunityDatabase
import com.valvazo.playhouse.data.community.db.CommunityDatabaseProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The community data kept on the device: the user's published videos and liked videos (CommunityDatabase). */
class CommunityLocalRepository private constructor(private val database: CommunityDatabase) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun clearAllPublishedVideos() {
        database.publishedVideoDao().deleteAllPublishedVideos()
    }

    /** Clears the published videos off the caller's thread. */
    fun clearAllPublishedVideosAsync() {
        scope.launch { clearAllPublishedVideos() }
    }

    suspend fun likeVideo(videoId: String, videoSource: String?) {
        database.likedVideoDao().insertLikedVideo(LikedVideo(videoId, videoSource, System.currentTimeMillis(), SCHEMA_VERSION))
    }

    suspend fun unlikeVideo(videoId: String) {
        database.likedVideoDao().deleteLikedVideo(videoId)
    }

    suspend fun isLiked(videoId: String): Boolean = database.likedVideoDao().isVideoLiked(videoId)

    companion object {
        private const val SCHEMA_VERSION = 1

        @Volatile private var instance: CommunityLocalRepository? = null

        fun getInstance(context: Context): CommunityLocalRepository =
            instance ?: synchronized(this) {
                instance ?: CommunityLocalRepository(CommunityDatabaseProvider.getDatabase(context)).also { instance = it }
            }
    }
}
