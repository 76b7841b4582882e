package com.calvatec.app.artist.ranking

import unnamed.ArtistRankingPageState

/**
 * 处理榜单重试动作。
 *
 * @param target 界面状态持有者。
 */
internal class ArtistRankingRetryAction(
    private val target: ArtistRankingPageState,
) : () -> Unit {
    /**
     * 执行重试加载。
     */
    override fun invoke() {
        target.refresh()
    }
}
