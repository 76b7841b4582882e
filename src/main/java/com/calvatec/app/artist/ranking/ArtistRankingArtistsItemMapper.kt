/*
 * Fills each ranked artist's rank text from a result map keyed by artist id.
 */
package com.calvatec.app.artist.ranking

import unnamed.ArtistRankingResult
import unnamed.RankedArtist

/**
 * 为榜单项补充排名结果。
 *
 * @param rankings 排名结果字典。
 */
internal class ArtistRankingArtistsItemMapper(
    private val rankings: Map<String, ArtistRankingResult>,
) {
    /**
     * 将排名结果回填到榜单项。
     *
     * @param item 原始榜单项。
     * @return 包含排名信息的榜单项；没有对应结果时返回原始项。
     */
    suspend operator fun invoke(item: RankedArtist): RankedArtist {
        // An id missing from rankings returns the same item, so only matched artists get a copy
        // with the new rankText.
        val ranking = rankings[item.id] ?: return item
        return item.copy(rankText = ranking.rankText)
    }
}
