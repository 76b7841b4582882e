/*
 * Plays one heart: it adds the heart to the coordinator's drawn and active collections, then
 * either animates a value from 0 to 900 with the style's heart spec or holds a fixed pose for 550
 * ms, and finally removes it from both.
 */
package com.calvatec.app.artist.ranking

import androidx.compose.animation.core.animate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import unnamed.VoteAnimationStyle
import unnamed.VoteHeartDrawable

/**
 * 投放单个爱心并等待其动画结束。
 *
 * @param animation 当前投票动画协调器。
 * @param heart 当前要播放的爱心。
 * @param areAnimationsEnabled 当前动画开关状态。
 * @param trail 当前拖尾配置。
 */
internal class ArtistVoteAnimationFlashAction(
    private val animation: ArtistVoteAnimation,
    private val heart: VoteHeartDrawable,
    private val areAnimationsEnabled: Boolean,
    private val trail: VoteAnimationStyle,
) {
    /**
     * 播放单个爱心动画，并在结束后移除实例。
     *
     * @param scope 当前协程作用域。
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        animation.drawnHearts.add(heart)
        animation.activeHearts.add(heart)

        try {
            if (areAnimationsEnabled) {
                animate(0f, 900f, animationSpec = trail.heartSpec) { value, _ ->
                    heart.update(value)
                }
            } else {
                // 动画关闭时直接显示静态状态并停留一段时间
                heart.translationX = 0f
                // The fixed pose sits 24 units above the origin, unscaled, unrotated and fully
                // opaque.
                heart.translationY = -24f
                heart.scale = 1f
                heart.rotation = 0f
                heart.alpha = 1f
                heart.invalidateSelf()
                delay(550L)
            }
        } finally {
            // Running in finally, removal also happens when the coroutine is cancelled, so a
            // cancelled heart never stays in either collection.
            animation.activeHearts.remove(heart)
            animation.drawnHearts.remove(heart)
        }
    }
}
