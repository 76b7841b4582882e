package com.calvatec.app.artist.ranking

import androidx.paging.PagingData
import androidx.paging.map
import unnamed.ArtistRankingResult
import unnamed.RankedArtist

/**
 * 将榜单项转换为包含排名信息的分页数据。
 *
 * @param rankings 当前排名结果集合。
 */
internal class ArtistRankingArtistsTransform(
    private val rankings: Map<String, ArtistRankingResult>,
) {
    /**
     * 对分页数据执行映射转换。
     *
     * @param pagingData 原始分页数据。
     * @return 转换后的分页数据。
     */
    operator fun invoke(pagingData: PagingData<RankedArtist>): PagingData<RankedArtist> =
        pagingData.map(ArtistRankingArtistsItemMapper(rankings)::invoke)
}
