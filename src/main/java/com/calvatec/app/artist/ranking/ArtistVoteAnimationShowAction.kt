/*
 * Starts one vote animation: it restarts the shared trail and launches a heart drawable that rises
 * from the top center of the anchor. Both coroutines run in the coordinator's own scope, not the
 * caller's, so they keep running after this call returns. The animator-enabled flag is read once
 * and passed to both actions so they agree on whether to animate.
 */
package com.calvatec.app.artist.ranking

import android.animation.ValueAnimator
import androidx.compose.ui.geometry.Offset
import androidx.core.content.ContextCompat
import com.calvatec.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.VoteHeartDrawable

/**
 * 播放投票动画。
 *
 * @param animation 当前投票动画协调器。
 */
internal class ArtistVoteAnimationShowAction(
    private val animation: ArtistVoteAnimation,
) {
    /**
     * 触发新的投票动画；锚点未挂载时不做任何事。
     *
     * @param scope 当前协程作用域。
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        animation.prepare()
        // prepare() always runs, but without attached anchor coordinates nothing else happens and
        // the trail is not restarted.
        val coordinates = animation.coordinates?.takeIf { it.isAttached } ?: return
        val trail = requireNotNull(animation.config)

        val trails = trail.heartVariants
        val host = animation.view
        val areAnimationsEnabled = ValueAnimator.areAnimatorsEnabled()

        // Cancelling the previous trail job first keeps a single trail coroutine even when votes
        // arrive quickly.
        animation.trailJob?.cancel()
        animation.trailJob =
            animation.scope.launch {
                val trailAction = ArtistVoteAnimationTrailAction(animation, areAnimationsEnabled, trail)
                trailAction(this)
            }

        val rootView = host.rootView
        val hostBounds = IntArray(2)
        rootView.getLocationInWindow(hostBounds)

        // 锚点顶部中点，换算到窗口坐标
        val sourceCenter = coordinates.localToRoot(Offset(coordinates.size.width / 2f, 0f))
        val originInRoot = Offset(hostBounds[0].toFloat(), hostBounds[1].toFloat())
        // Adding the root view's window position turns a root-relative point into window pixels;
        // e.g. point (50,10) with the root at (0,80) gives (50,90).
        val originPx = sourceCenter + originInRoot
        val variant = trails[animation.variantIndex]
        // Variants are used in turn: with 3 variants the index runs 0, 1, 2, 0.
        animation.variantIndex = (animation.variantIndex + 1) % trails.size

        val vectorDrawable =
            requireNotNull(
                ContextCompat.getDrawable(host.context, R.drawable.ic_artist_ranking_heart),
            ).mutate()
        val heart =
            VoteHeartDrawable(
                vectorDrawable,
                originPx + Offset(0f, animation.density.density * 2f),
                animation.density,
                trail,
                variant,
            )
        // Bounds span the whole root view so the heart can draw anywhere along its path.
        heart.setBounds(0, 0, rootView.width, rootView.height)

        animation.scope.launch {
            ArtistVoteAnimationFlashAction(animation, heart, areAnimationsEnabled, trail).invoke(this)
        }
    }
}
