package app.video.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A video the user liked, one row of `liked_video` (see LikedVideoDaoImpl). */
@Entity(tableName = "liked_video")
data class LikedVideo(
    @PrimaryKey val videoId: String?,
    val videoSource: String?,
    val likedAt: Long,
    val schemaVersion: Int,
)
