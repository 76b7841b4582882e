package app.video.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A video the user published, one row of `published_video` (see PublishedVideoDaoImpl). */
@Entity(tableName = "published_video")
data class PublishedVideo(
    @PrimaryKey val id: String?,
    val videoRelPath: String?,
    val coverRelPath: String?,
    val title: String?,
    val description: String?,
    val tag: String?,
    val presetTags: String?,
    val durationMs: Long,
    val widthPx: Int,
    val heightPx: Int,
    val fileSizeBytes: Long,
    val auditStatus: String?,
    val createdAt: Long,
    val schemaVersion: Int,
)
