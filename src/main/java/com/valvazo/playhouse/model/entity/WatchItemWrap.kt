/*
 * Turns a watch record into a Dramas object: objectType selects either the stored drama or a new
 * one filled from trailer fields.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.valvazo.playhouse.model.DramaTrailer
import java.io.Serializable

/**
 * 观看内容对象
 * 
 * @property objectType 内容类型
 * @property drama 剧目对象
 * @property dramaTrailer 预告片对象
 * @property jumpScheme 跳转协议
 */
@Keep
data class WatchItemWrap(
    val objectType: String?,
    val drama: Dramas?,
    val dramaTrailer: DramaTrailer?,
    val jumpScheme: String?,
) : Serializable {
    fun createDrama(): Dramas {
        if (objectType == "CONTENT_OBJECT_TYPE_DRAMA") {
            // A drama-typed record whose drama is null still yields an empty Dramas, so the result
            // is never null.
            return drama ?: Dramas()
        } else if (objectType == "CONTENT_OBJECT_TYPE_DRAMA_TRAILER") {
            val dramas = Dramas()
            // With a null trailer the returned Dramas keeps its defaults.
            dramaTrailer?.let { trailer ->
                dramas.trailerId = trailer.id
                dramas.dramaId = trailer.dramaId
                dramas.title = trailer.title
                dramas.coverUrl = trailer.coverUrl
                dramas.description = trailer.description
                dramas.releaseTimeUnixStamp = trailer.releaseTimeUnixStamp
                dramas.addList = trailer.isAddedMyList
                dramas.dramaTrailer = trailer
                dramas.trailerType = trailer.type
                dramas.trailerStatus = trailer.status
                // Each tag string becomes a CategoryTag keyed by its hash code as text, with the
                // string reused for the next two fields.
                dramas.tags = trailer.tag?.map { tag ->
                    CategoryTag(tag.hashCode().toString(), tag, tag, "", null)
                }
                dramas.stat = Stat().apply {
                    episodesCount = trailer.episodeTotalCount
                }
            }
            return dramas
        }
        // A null or any other objectType falls through to an empty Dramas.
        return Dramas()
    }
}
