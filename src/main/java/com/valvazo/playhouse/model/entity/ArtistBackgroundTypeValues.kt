/*
 * String constants naming the kinds of artist background, including an unspecified value.
 */
package com.valvazo.playhouse.model.entity

// 背景类型
object ArtistBackgroundTypeValues {
    const val UNSPECIFIED = "ARTIST_BACKGROUND_TYPE_UNSPECIFIED"
    const val VIDEO = "ARTIST_BACKGROUND_TYPE_VIDEO"
    const val IMAGE = "ARTIST_BACKGROUND_TYPE_IMAGE"
}
