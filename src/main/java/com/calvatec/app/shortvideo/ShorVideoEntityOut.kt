/*
 * Wraps one page of episode data and converts it into a list of ShortVideoEntity. getList maps
 * each Dramas entry once and caches the result, so later calls return the same list instance.
 * getNextCursorId reads the paging token from listResponse on each call.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.ListResponse
import com.calvatec.app.util.DramasUtil

@Keep
data class ShorVideoEntityOut(
    val listResponse: ListResponse?,
    val episodes: List<Dramas>?
) {

    /**
     * Declared in the body, so neither cache takes part in equals, hashCode, toString or copy; a
     * copy starts with an empty cache.
     */
    private var cachedList: List<ShortVideoEntity>? = null

    private var cachedNextCursorId: String? = null
    fun getList(): List<ShortVideoEntity>? {
        // The cache is never cleared; after the first call the list always reflects episodes as
        // first read.
        cachedList?.let { return it }
        val videoList = mutableListOf<ShortVideoEntity>()
        // Null episodes give an empty list, which is still cached. Missing interaction flags
        // default to false for like and add-to-watch, while other absent fields pass through as
        // null.
        episodes?.forEach {
            videoList.add(
                ShortVideoEntity(
                    it.id?.toLong(),
                    it.duration,
                    it.coverUrl,
                    it.percent,
                    it.drama?.title,
                    it.drama?.description,
                    it.drama?.coverUrl,
                    it.drama?.title,
                    it.drama?.description,
                    it.id,
                    "fileId",
                    it.loginUserInteraction?.isLike ?: false,
                    it.loginUserInteraction?.isAddWatch == true,
                    it.stat?.likeCount,
                    it.stat?.episodesCount,
                    it.stat?.rating?.toInt(),
                    it.coverUrl,
                    it.dramaId,
                    null,
                    it.drama?.title,
                    null,
                    it.loginUserInteraction?.unlocked,
                    null,
                    it.playInfo?.playUrl,
                    it.index,
                    it.unlockPayConfig,
                    it.playInfo?.subtitleMap,
                    it.playInfo?.encryptedPlayUrl,
                    it.playInfo?.spriteImageUrl,
                    it.drama?.titleImageUrl,
                    it.drama?.isFree,
                    DramasUtil.getVideoWrapForDrams(it)
                )
            )
        }
        cachedList = videoList
        return videoList
    }

    /**
     * Unlike getList, it re-reads nextPageToken every time and returns null when listResponse or
     * its token is null.
     */
    fun getNextCursorId(): String? {
        cachedNextCursorId = listResponse?.nextPageToken
        return cachedNextCursorId
    }
}
