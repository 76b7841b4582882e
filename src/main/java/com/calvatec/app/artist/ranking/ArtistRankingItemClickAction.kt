/*
 * Adapts an item-actions holder into a one-argument callback that forwards each clicked ranking
 * item, unchanged, to the holder's listener.
 */
package com.calvatec.app.artist.ranking

import unnamed.ArtistRankingListItem

/**
 * 处理榜单项点击。
 *
 * @param target 界面状态持有者。
 */
internal class ArtistRankingItemClickAction(
    private val target: ArtistRankingItemActions,
) : (ArtistRankingListItem) -> Unit {
    /**
     * 处理当前点击的榜单项。
     *
     * @param item 当前点击的榜单项。
     */
    override fun invoke(item: ArtistRankingListItem) {
        target.listener.onItemClick(item)
    }
}
