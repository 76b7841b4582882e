/*
 * Adapts a page state into a no-argument callback that refreshes the ranking list each time it is
 * invoked.
 */
package com.calvatec.app.artist.ranking

import unnamed.ArtistRankingPageState

/**
 * 刷新榜单。
 *
 * @param target 界面状态持有者。
 */
internal class ArtistRankingRefreshAction(
    private val target: ArtistRankingPageState,
) : () -> Unit {
    /**
     * 执行重新拉取榜单。
     */
    override fun invoke() {
        target.refresh()
    }
}
