/*
 * Ends the vote trail at once by snapping its shared progress to 1, skipping any remaining
 * animation.
 */
package com.calvatec.app.artist.ranking

/**
 * 将拖尾动画进度直接设为 1。
 *
 * @param animation 当前投票动画协调器。
 */
internal class ArtistVoteAnimationClearAction(
    private val animation: ArtistVoteAnimation,
) {
    /**
     * 执行清理动作。
     */
    suspend operator fun invoke() {
        animation.trailProgress.snapTo(1f)
    }
}
