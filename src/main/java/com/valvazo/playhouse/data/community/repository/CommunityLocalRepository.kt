package com.valvazo.playhouse.data.community.repository

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.data.RemoteDataProxy
import app.video.entity.LikedVideo
import app.video.entity.PublishedVideo
import com.calvatec.app.shortvideo.ShortVideoResponse
import com.galrabex.androidktx.okhttp.http
import com.galrabex.androidktx.okhttp.post
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvazo.playhouse.model.entity.CommunityVideoGetData
import com.valvazo.playhouse.model.usecase.profile.RequestUploaFileUrlCase
import com.valvazo.playhouse.model.usecase.profile.UploadImageFileCase
import java.io.File
import com.valvazo.playhouse.data.community.db.CommunityDatabase
import com.valvazo.playhouse.data.community.db.CommunityDatabaseProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The community data kept on the device: the user's published videos and liked videos (CommunityDatabase). */
class CommunityLocalRepository private constructor(private val context: Context, private val database: CommunityDatabase) {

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

    fun observeLocalVideos() = database.publishedVideoDao().observePublishedVideos()

    /** A file of this repository, by its path relative to the app's files directory. */
    fun fileFor(relativePath: String) = File(context.filesDir, relativePath)

    /**
     * Keeps a copy of the picked video (and its cover) under the files directory, uploads the video
     * through a pre-signed URL, publishes it with its title, text and tags, and records it as the
     * user's published video under the id the backend gave it.
     */
    suspend fun publishVideo(
        videoUri: Uri,
        title: String?,
        content: String?,
        hashtags: String?,
        coverFrame: Bitmap?,
        hashtagsJson: String?,
    ): Result<PublishedVideo> = runCatching {
        val name = "community/" + System.currentTimeMillis()
        val videoFile = fileFor("$name.mp4").apply { parentFile?.mkdirs() }
        context.contentResolver.openInputStream(videoUri)!!.use { input -> videoFile.outputStream().use { input.copyTo(it) } }
        val coverPath = coverFrame?.let { frame ->
            "$name.jpg".also { path -> fileFor(path).outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        }
        val target = RequestUploaFileUrlCase(RemoteDataProxy.getInstance()).apply {
            setScenario("SCENARIO_COMMUNITY_VIDEO")
            setContentType("CONTENT_TYPE_VIDEO_MP4")
        }.executeSync() ?: error("no upload url")
        UploadImageFileCase(RemoteDataProxy.getInstance()).apply {
            setUploadUrl(target.uploadUrl)
            setObjectKey(target.objectKey)
            setFilePath(videoFile.absolutePath)
        }.executeSync()
        val params = mutableMapOf<String, Any>("video_object_key" to target.objectKey)
        title?.let { params["title"] = it }
        content?.let { params["description"] = it }
        hashtags?.let { params["tags"] = it.split(",") }
        hashtagsJson?.let { params["topics"] = it.split(",") }
        val response = "v1/community/videos/publish".http().params(params, isJson = true).post<String>().await()
        val type = TypeToken.getParameterized(ShortVideoResponse::class.java, CommunityVideoGetData::class.java).type
        val result = Gson().fromJson<ShortVideoResponse<CommunityVideoGetData>>(response, type)
        val remote = result?.data?.video?.takeIf { result.status == 200 } ?: error(result?.message ?: "publish failed")
        val retriever = MediaMetadataRetriever()
        val durationMs = runCatching {
            retriever.setDataSource(videoFile.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        }.getOrNull() ?: 0L
        runCatching { retriever.release() }
        PublishedVideo(
            remote.id, "$name.mp4", coverPath, title, content, hashtags, hashtagsJson, durationMs,
            coverFrame?.width ?: 0, coverFrame?.height ?: 0, videoFile.length(), "AUDIT_STATUS_PENDING",
            System.currentTimeMillis(), SCHEMA_VERSION,
        ).also { database.publishedVideoDao().insertPublishedVideo(it) }
    }

    companion object {
        private const val SCHEMA_VERSION = 1

        @Volatile private var instance: CommunityLocalRepository? = null

        fun getInstance(context: Context): CommunityLocalRepository =
            instance ?: synchronized(this) {
                instance ?: CommunityLocalRepository(context.applicationContext, CommunityDatabaseProvider.getDatabase(context)).also { instance = it }
            }
    }
}
