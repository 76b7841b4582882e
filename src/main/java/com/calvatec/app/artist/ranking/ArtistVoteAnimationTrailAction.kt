/*
 * Replays the shared trail progress: when animations are enabled it snaps the value to 0 and
 * animates it toward 1 with the style's trail spec; otherwise it snaps the value to 1.
 */
package com.calvatec.app.artist.ranking

import kotlinx.coroutines.CoroutineScope
import unnamed.VoteAnimationStyle

/**
 * 播放拖尾动画。
 *
 * @param animation 当前投票动画协调器。
 * @param areAnimationsEnabled 当前动画开关状态。
 * @param trail 当前拖尾配置。
 */
internal class ArtistVoteAnimationTrailAction(
    private val animation: ArtistVoteAnimation,
    private val areAnimationsEnabled: Boolean,
    private val trail: VoteAnimationStyle,
) {
    /**
     * 启动拖尾动画。
     *
     * @param scope 当前协程作用域。
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // snapTo stops any animation still running on trailProgress before the new one begins.
        animation.trailProgress.snapTo(if (areAnimationsEnabled) 0f else 1f)

        if (areAnimationsEnabled) {
            animation.trailProgress.animateTo(targetValue = 1f, animationSpec = trail.trailSpec)
        }
    }
}
