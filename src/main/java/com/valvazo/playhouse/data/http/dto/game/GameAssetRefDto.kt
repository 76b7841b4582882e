/*
 * Describes one game asset by id, URLs, media type, duration, dimensions and checksum, and every
 * field has a default value.
 */
package com.valvazo.playhouse.data.http.dto.game

import androidx.annotation.Keep

/**
 * assetId and fileSizeBytes are strings that default to "0", unlike the Long fields for duration,
 * width and height.
 */
@Keep
data class GameAssetRefDto(
    val assetId: String = "0",
    val assetKey: String = "",
    val url: String = "",
    val thumbnailUrl: String = "",
    val firstFrameUrl: String = "",
    val mimeType: String = "",
    val durationMs: Long = 0L,
    val width: Long = 0L,
    val height: Long = 0L,
    val assetGroupKey: String = "",
    val languageCode: String = "",
    val adminName: String = "",
    val md5: String = "",
    val fileSizeBytes: String = "0"
)
