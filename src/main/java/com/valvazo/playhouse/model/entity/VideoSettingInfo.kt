package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Video Setting Item Information
 *
 * Used to represent video related setting items
 *
 * @property displayName Display name of setting item
 */
@Keep
data class VideoSettingInfo(
    val displayName: String,
    val settingType: Int
) : Serializable
