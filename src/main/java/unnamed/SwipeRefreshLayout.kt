/*
 * A pull-to-refresh container for Compose. It measures the indicator's height and derives two pull
 * thresholds from it, then feeds those into a remembered SwipeRefreshState. A nested-scroll
 * connection shares that state, turns drags into offset changes and calls onRefresh. The indicator
 * and the content are positioned with offset lambdas chosen by style. A LaunchedEffect settles the
 * offset whenever no swipe is in progress.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex

/**
 * SwipeRefreshLayout - 轻量级分层组件
 * 
 * 直接嵌套 content，通过 Modifier.offset 实现指示器定位。
 * 
 * @param refreshing 当前是否正在刷新
 * @param onRefresh 触发刷新的回调
 * @param modifier 外层 Modifier
 * @param style 样式模式
 * @param enabled 是否启用下拉
 * @param indicatorScale 头部占比
 * @param triggerMultiplier 触发阈值
 * @param indicator 指示器内容
 * @param content 主内容
 */
@Composable
fun SwipeRefreshLayout(
    pullText: String = "",
    refreshingText: String = "",
    releaseText: String = "",
    finishText: String = "",
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    style: SwipeRefreshStyle = SwipeRefreshStyle.Translate,
    enabled: Boolean = true,
    indicatorScale: Float = 1.0f,
    triggerMultiplier: Float = 2.5f,
    indicator: @Composable (SwipeRefreshState) -> Unit = { 
        ClassicRefreshHeader(it, pullText, refreshingText, releaseText, finishText)
    },
    content: @Composable () -> Unit,
) {
    // 保持最新的 onRefresh 引用
    val currentOnRefresh = rememberUpdatedState(onRefresh)
    val scope = rememberCoroutineScope()
    // Starts at 1 so the thresholds are nonzero before the first layout. updateHeight later writes
    // the measured indicator height here, which recomposes and recomputes both thresholds.
    val heightPx = remember { mutableStateOf(1) }
    
    // Both thresholds scale the measured height. For example, a height of 40 px with the defaults
    // gives triggerInitial 40 and triggerFinal 100.
    val triggerInitial = getHeightPx(heightPx).toFloat() * indicatorScale
    val triggerFinal = getHeightPx(heightPx).toFloat() * triggerMultiplier
    
    // 创建 State
    val state = DeviceInfoCache.rememberSwipeRefreshState(
        isRefreshing = refreshing,
        triggerInitial = triggerInitial,
        triggerFinal = triggerFinal,
    )
    
    // 同步外部状态
    LaunchedEffect(state.isSwipeInProgress, state.isRefreshing) {
        // Settling runs only when no finger drag is active, so the animation never fights a drag.
        // The keys restart it when either flag flips. While refreshing, the offset is held at
        // triggerInitial; otherwise it returns to 0.
        if (!state.isSwipeInProgress) {
            if (state.isRefreshing) {
                state.animateOffsetTo(triggerInitial)
            } else {
                state.animateOffsetTo(0f)
            }
        }
    }
    
    // 创建 NestedScrollConnection
    val nestedScrollConnection = remember(state, scope) {
        // Keyed only on state and scope, so a new onRefresh does not rebuild the connection. The
        // callback reads currentOnRefresh at call time instead.
        SwipeRefreshNestedScrollConnection(
            state = state,
            scope = scope,
            onRefresh = { invokeRefreshCallback(currentOnRefresh) },
        )
    }
    
    // 动态更新配置
    nestedScrollConnection.enabled = enabled
    // These are reassigned on every recomposition because the remembered connection is not
    // recreated when enabled or the trigger changes. The connection receives triggerInitial, not
    // triggerFinal.
    nestedScrollConnection.refreshTrigger = triggerInitial
    
    Box(
        modifier = modifier
            .nestedScroll(nestedScrollConnection),
        contentAlignment = Alignment.TopStart,
    ) {
        val indHeightPx = getHeightPx(heightPx)
        // Clipping applies while the pulled offset is smaller than the indicator height, so only
        // the part that has been pulled into view is drawn.
        val shouldClip = shouldClip(state, indHeightPx)
        val indModifier = Modifier
            .onGloballyPositioned { coords ->
                updateHeight(heightPx, coords)
            }
            .then(
                if (shouldClip) Modifier.clipToBounds() else Modifier
            )
        
        // 渲染指示器
        Box(
            modifier = indModifier
                .offset { calculateIndicatorOffset(style, state, heightPx) }
                .zIndex(zIndexFor(style)),
        ) {
            indicator(state)
        }
        
        // 渲染内容
        Box(
            modifier = Modifier.offset { calculateContentOffset(style, state) }
        ) {
            content()
        }
    }
}

/** 获取高度 */
fun getHeightPx(heightPx: MutableState<Int>): Int = heightPx.value

/** 计算指示器偏移 */
fun Density.calculateIndicatorOffset(
    style: SwipeRefreshStyle,
    state: SwipeRefreshState,
    heightPx: MutableState<Int>,
): IntOffset = calculateTranslateOffset(style, state, getHeightPx(heightPx))

/** 计算内容偏移 */
fun Density.calculateContentOffset(
    style: SwipeRefreshStyle,
    state: SwipeRefreshState,
): IntOffset = calculateRestingOffset(style, state)

/** 更新高度 */
fun updateHeight(heightPx: MutableState<Int>, coords: LayoutCoordinates) {
    // Writing to the state recomposes only when the height actually changes.
    setHeightPx(heightPx, coords.size.height)
}

/** 设置高度 */
fun setHeightPx(heightPx: MutableState<Int>, value: Int) {
    heightPx.value = value
}

/** 调用刷新回调 */
fun invokeRefreshCallback(onRefresh: State<() -> Unit>) {
    // Reads the value at invocation time, so the most recent onRefresh passed to
    // SwipeRefreshLayout is the one called.
    onRefresh.value.invoke()
}

/** 计算内容偏移（纯函数） */
fun calculateRestingOffset(
    style: SwipeRefreshStyle,
    state: SwipeRefreshState,
): IntOffset {
    return when (style) {
        // In Translate and FixedBehind, the content is pushed down by the pull offset. Other
        // styles leave the content at the top.
        SwipeRefreshStyle.Translate, SwipeRefreshStyle.FixedBehind -> IntOffset(0, state.indicatorOffset.toInt())
        else -> IntOffset.Zero
    }
}

/** 计算平移偏移（纯函数） */
fun calculateTranslateOffset(
    style: SwipeRefreshStyle,
    state: SwipeRefreshState,
    indHeightPx: Int,
): IntOffset {
    // Non-fixed styles start the indicator one full height above the top and slide it in. For
    // example, with a height of 40 px, an offset of 0 gives y = -40 and an offset of 40 gives y =
    // 0.
    return when (style) {
        SwipeRefreshStyle.FixedBehind, SwipeRefreshStyle.FixedFront -> IntOffset.Zero
        else -> IntOffset(0, state.indicatorOffset.toInt() - indHeightPx)
    }
}

/** 获取 zIndex（纯函数） */
fun zIndexFor(style: SwipeRefreshStyle): Float = when (style) {
    // These two styles draw the indicator above the content. The others draw it beneath.
    SwipeRefreshStyle.FixedFront, SwipeRefreshStyle.FixedContent -> 1f
    else -> 0f
}

/** 是否需要裁剪（纯函数） */
fun shouldClip(state: SwipeRefreshState, indHeightPx: Int): Boolean {
    // Compared in pixels against the latest measured indicator height.
    val offset = state.indicatorOffset
    return offset < indHeightPx
}
