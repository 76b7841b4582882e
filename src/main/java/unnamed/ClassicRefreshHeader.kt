/*
 * Renders a 60dp-high pull-to-refresh header whose label and icon follow state.refreshHeaderState.
 * The state picks one of four caller-supplied strings. A remembered Animatable turns the arrow to
 * 180 degrees while release is pending and back to 0 otherwise, and it restarts that animation
 * whenever the state changes. While refreshing, a white SpinnerDrawable image takes the place of
 * the arrow.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import n4.ArrowDrawable
import n4.SpinnerDrawable

/**
 * 经典下拉刷新头
 * @param state SwipeRefreshState 状态
 * @param pullDownToRefresh String 下拉加载
 * @param refreshing String 刷新中
 * @param releaseToRefresh String 松开加载
 * @param refreshFinish String 加载完成
 */
@Composable
fun ClassicRefreshHeader(
    state: SwipeRefreshState,
    pullDownToRefresh: String,
    refreshing: String,
    releaseToRefresh: String,
    refreshFinish: String
) {
    // Any state other than the three named below falls to refreshFinish, so an added state value
    // would also show that text.
    val text = when (state.refreshHeaderState) {
        RefreshHeaderState.PullDownToRefresh -> {
            pullDownToRefresh
        }

        RefreshHeaderState.ReleaseToRefresh -> {
            releaseToRefresh
        }

        RefreshHeaderState.Refreshing -> {
            refreshing
        }

        else -> {
            refreshFinish
        }
    }
    // remember keeps the angle across recompositions, so each new animation starts from the
    // current rotation instead of jumping back to 0.
    val animatable = remember { Animatable(0f) }
    // Keyed on the state, so a state change cancels the running animation and starts one toward
    // the new target. For example, leaving ReleaseToRefresh at 90 degrees animates from 90 back to
    // 0.
    LaunchedEffect(state.refreshHeaderState){
        if (state.refreshHeaderState == RefreshHeaderState.ReleaseToRefresh){
            animatable.animateTo(180f)
        }else{
            animatable.animateTo(0f)
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the Refreshing state swaps the arrow for the 20dp spinner, so the rotation
            // value is unused while refreshing.
            if (state.refreshHeaderState == RefreshHeaderState.Refreshing) {
                Image(
                    painter = rememberDrawablePainter(
                        drawable = SpinnerDrawable().apply {
                            setColor(Color.White.toArgb())
                        }
                    ),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp)
                )
            } else {
                Image(
                    painter = rememberDrawablePainter(drawable = ArrowDrawable()),
                    contentDescription = "",
                    modifier = Modifier
                        .size(14.dp)
                        .rotate(animatable.value),
                    colorFilter = ColorFilter.tint(Color.aa)
                )
            }
            // The padding lies inside the clipped bounds and sets a 16dp gap on each side of the
            // label.
            Text(
                text = text,
                modifier = Modifier
                    .wrapContentSize()
                    .clipToBounds()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                color = Color.aa,
                fontSize =14.sp,
                textAlign = TextAlign.a
            )
        }
    }
}
