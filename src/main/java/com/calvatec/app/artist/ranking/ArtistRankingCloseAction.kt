/*
 * Adapts a page state into a no-argument callback that closes the ranking page through the state's
 * navigator.
 */
package com.calvatec.app.artist.ranking

import unnamed.ArtistRankingPageState

/**
 * 关闭榜单页面。
 *
 * @param target 界面状态持有者。
 */
internal class ArtistRankingCloseAction(
    private val target: ArtistRankingPageState,
) : () -> Unit {
    /**
     * 执行关闭动作。
     */
    override fun invoke() {
        target.navigator.close()
    }
}
