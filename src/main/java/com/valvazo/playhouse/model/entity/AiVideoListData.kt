/*
 * Carries one page of drama trailers with its paging info and converts each trailer into a Dramas
 * item; IResponsePageInfo exposes the page info and trailer count.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

import com.valvazo.playhouse.model.DramaTrailer
import com.valvazo.playhouse.model.entity.interfaces.IResponsePageInfo

import java.io.Serializable

@Keep
data class AiVideoListData(
    val dramaTrailers: List<com.valvazo.playhouse.model.DramaTrailer>?,
    val listResponse: ListResponse?
) : Serializable, IResponsePageInfo {

    override fun getPageInfo(): ListResponse? {
        return listResponse
    }

    override fun getDataSize(): Int {
        // A null trailer list counts as zero items rather than failing.
        return dramaTrailers?.size ?: 0
    }

    fun getDramas(): List<Dramas>? {
        return dramaTrailers?.map {
            Dramas().apply {
                // Trailers without dramaMini are marked as trailer cells, while the others get an
                // empty cell type.
                cellType = if (it.dramaMini == null) "CELL_TYPE_DRAMA_TRAILER" else ""
                coverUrl = it.coverUrl
                title = it.title
                description = it.description
                dramaId = it.dramaId
                id = it.id
                releaseTimeUnixStamp = it.releaseTimeUnixStamp
                episodeTotalCount = it.episodeTotalCount
                // Each tag string becomes a CategoryTag keyed by the string's hash code.
                tags = it.tag?.map { tag ->
                    CategoryTag(tag.hashCode().toString(), tag, tag, "", null)
                }
            }
        }
    }
}
