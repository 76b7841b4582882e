/*
 * Draws several Compose title bars that sit at the top of a screen. Each one is pushed below the
 * status bar by a top padding taken from rememberStatusBarHeight. Two of the bars read all their
 * content and colors from a TitleBarState, and their back tap goes through the state's nested back
 * action. The other bars take plain values and lambdas from the caller. Every bar is a 48dp-high
 * row or box inside a Surface, with a 48dp IconButton on the left whose icon is drawn by a
 * separate per-bar icon composable. The bars keep no state of their own, apart from the animated
 * diamond count and the remembered interaction sources in AiChatTitleBar.
 */
package titlebar

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obrovan.library.R
import com.obrovan.library.titlebar.compose.compose.GradientProgressBar
import com.valvazo.common.util.ScreenUtil
import theme.ThemeColors

/**
 * 通用顶部标题栏
 *
 * 组成：
 * - 左侧：返回按钮 + 居中标题
 * - 右侧：更多按钮
 */

/**
 * 默认样式的标题栏
 *
 * 适用于标准二级页面：提供返回按钮、居中标题、右侧可选文本/图标。
 */
@Composable
fun CommonTitleBar(
    state: TitleBarState,
    modifier: Modifier = Modifier
) {
    // The Surface color falls back to black when the state has no titleBarColors. The status-bar
    // padding sits in the modifier passed to the Surface, so that top strip lies outside the area
    // the Surface paints.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = rememberStatusBarHeight()),
        color = state.titleBarColors?.backgroundColor ?: Color.Black,
    ) {
        // The Box takes its size from the full-width, 48dp row inside it. Because of this, the
        // middle title's Center alignment centers it across the whole bar, whatever the back
        // button or right-hand content take up.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The title has weight(1f), so it takes all leftover width and SpaceBetween pushes the
            // right-hand group to the end. There is no start padding, because the 48dp back button
            // gives the left inset. When backIcon is null, the title starts flush at the left
            // edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(end = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 返回按钮
                if (state.backIcon != null) {
                    // The tap goes through three nullable links. If actionWrap, backAction or
                    // onClick is null, the button still shows but the tap does nothing.
                    IconButton(
                        onClick = { state.actionWrap?.backAction?.onClick?.invoke() },
                        modifier = Modifier
                            .size(48.dp)
                            .padding(0.dp)
                    ) {
                        CommonTitleBarIcon(state)
                    }
                }

                // 标题
                Text(
                    text = state.title ?: "",
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 0.dp),
                    color = state.titleBarColors?.titleColor ?: Color.White,
                    fontSize = state.titleSize,
                    fontWeight = state.fontWeight
                )
                // The right-hand group holds an optional icon followed by optional text. When both
                // are absent this Row measures zero width, and the weighted title fills the whole
                // bar.
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (state.rightIcon != null) {
                        // 更多按钮
                        IconButton(
                            onClick = {/** 预留 */ }
                        ) {
                            CommonTitleBarTrailingIcon(state)
                        }
                    }
                    // rightText 如有就展示
                    state.rightText?.let {
                        // The right text is always 16sp bold, whatever state.titleSize and
                        // state.fontWeight are. Only its color comes from the state, falling back
                        // to white.
                        Text(
                            text = it,
                            modifier = Modifier,
                            color = state.titleBarColors?.rightTextColor ?: Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
            // 居中 middleTitle 内容
            if (!TextUtils.isEmpty(state.middleTitle)) {
                // The middle title is drawn only when TextUtils.isEmpty is false, meaning it is
                // non-null and has length above zero. It is always bold and ignores
                // state.fontWeight. It is stacked over the row, so a long left title and a middle
                // title can overlap.
                Text(
                    text = state.middleTitle ?: "",
                    modifier = Modifier.align(Alignment.Center),
                    color = state.titleBarColors?.titleColor ?: Color.White,
                    fontSize = state.titleSize,
                    fontWeight = FontWeight.Bold
                )
            }
        }

    }

}

/**
 * 带头像样式
 */
@Composable
fun CommonTitleIconBar(
    state: TitleBarState,
    icon: Int? = null,
    modifier: Modifier = Modifier
) {
    // This Surface is set up the same way as CommonTitleBar's. The differences are in the row
    // below: the title is left out entirely when null, it is always bold, and an optional image
    // can follow it.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = rememberStatusBarHeight()),
        color = state.titleBarColors?.backgroundColor ?: Color.Black,
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // With Arrangement.Start, the layout depends on the title. When a title is present,
            // its weight pushes the optional image to the right end. When the title is null, no
            // child is weighted, so the image sits right after the back button (or at the left
            // edge if there is no back icon).
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(end = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 返回按钮
                if (state.backIcon != null) {
                    IconButton(
                        onClick = { state.actionWrap?.backAction?.onClick?.invoke() },
                        modifier = Modifier
                            .size(48.dp)
                            .padding(0.dp)
                    ) {
                        CommonTitleIconBarIcon(state)
                    }
                }

                // 标题
                state.title?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 0.dp),
                        color = state.titleBarColors?.titleColor ?: Color.White,
                        fontSize = state.titleSize,
                        fontWeight = FontWeight.Bold
                    )
                }
                // icon is a drawable resource id given to painterResource, and it is always drawn
                // at a fixed 100dp by 21dp.
                icon?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = "",
                        modifier = Modifier
                            .width(100.dp)
                            .height(21.dp)
                    )

                }
            }
            // 居中 middleTitle 内容
            if (!TextUtils.isEmpty(state.middleTitle)) {
                Text(
                    text = state.middleTitle ?: "",
                    modifier = Modifier.align(Alignment.Center),
                    color = state.titleBarColors?.titleColor ?: Color.White,
                    fontSize = state.titleSize,
                    fontWeight = FontWeight.Bold
                )
            }
        }

    }
}

/**
 *  带tab切换的
 *
 */
@Composable
fun TabTitleBar(
    style: TabStyle = TabStyle(0xFFFFFFFF, 0x80FFFFFF, 18, 18),
    showLeftDot: Boolean = false,
    showRightDot: Boolean = false,
    selectedIndex: Int = 0,
    backIcon: Int = 0,
    tabs: List<String> = listOf("Offers", "Feedback"),
    onTabChange: (Int) -> Unit = {},
    onBackClick: () -> Unit = {},
    modifier: Modifier = Modifier.fillMaxWidth()
) {
    // The bar is always black and holds no selection of its own. Tapping a tab only calls
    // onTabChange(index), so the highlight moves only once the caller passes the new index back in
    // as selectedIndex.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = rememberStatusBarHeight()),
        color = Color.Black,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 返回按钮
            IconButton(
                onClick = onBackClick,
                modifier = Modifier
                    .size(48.dp)
                    .padding(0.dp)
            ) {
                TabTitleBarIcon(backIcon)
            }

            // 标题
            tabs.forEachIndexed { index, title ->
                Box(
                    modifier = Modifier
                        .padding(end = 15.dp)
                        .clickable { onTabChange(index) },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Selected and unselected tabs differ only through the style's colors and font
                    // sizes. The sizes are plain numbers turned into sp here. With the default
                    // style both sizes are 18, so both states render at 18sp and only the color
                    // marks the selection.
                    Text(
                        text = title,
                        color = if (selectedIndex == index) Color(style.selectedColor) else Color(
                            style.unselectedColor
                        ),
                        fontSize = (if (selectedIndex == index) style.selectedFontSize else style.unselectedFontSize).sp,
                        fontFamily = FontFamily(Font(R.font.syh_heavy)),
                    )
                    // && binds tighter than ||, so this reads as (showRightDot and the first tab)
                    // or (showLeftDot and the second tab). For example, showRightDot = true with
                    // showLeftDot = false puts a dot on the first tab only. Tabs past index 1
                    // never get a dot.
                    if (showRightDot && index == 0 || showLeftDot && index == 1) {
                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .align(Alignment.TopEnd)
                                .clip(CircleShape)
                                .background(Color.Red)
                        )
                    }
                }
            }

        }
    }
}

/**
 * A transparent bar with a back button at the top-left and a 20sp white title. The title is
 * centered inside a 48dp full-width box that carries a 16dp end padding.
 */
@Composable
fun TitleMiddleBar(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String,
    showIcon: Boolean = true,
    onBackClick: () -> Unit
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = rememberStatusBarHeight()),
        color = Color.Transparent,
    ) {
        // Both children are placed in one Box, so the centered title is laid out independently of
        // the back button. A long title can run underneath the button.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(end = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 返回按钮
            IconButton(
                onClick = onBackClick,
                modifier = Modifier
                    .size(48.dp)
                    .padding(0.dp)
            ) {
                TitleMiddleBarIcon(icon, showIcon)
            }
            // 标题
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.syh_heavy))
            )
        }
    }
}


/**
 * A transparent chat header with five parts: a back button, a tappable title block (with an
 * optional level bar), an arrow, a flexible gap, and a diamond counter pinned to the right. Each
 * tappable part reports through its own callback, and onBoundsChange gives the title block's
 * position in the window.
 */
@Composable
fun AiChatTitleBar(
    modifier: Modifier,
    icon: Int,
    title: String,
    level: String,
    diamondNum: Int = 0,
    progress: Float = 0f,
    onBackClick: () -> Unit,
    onDiamondClick: () -> Unit = {},
    onTitleClick: () -> Unit = {},
    onBoundsChange: (Rect) -> Unit = {},
    onArrowClick: () -> Unit = {}
) {
    // 动画数值，当 diamondNum 变化时自动平滑过渡
    val animatedNum by animateIntAsState(
        targetValue = diamondNum,
        animationSpec = tween(
            durationMillis = 500,
            easing = FastOutSlowInEasing
        ),
        label = "diamondNum"
    )
    // The animated value feeds the counter text below. When diamondNum changes, for example from
    // 100 to 150, the text steps through the whole numbers in between over 500 ms with
    // FastOutSlowInEasing. On first composition it shows the target value at once.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = rememberStatusBarHeight()),
        color = Color.Transparent,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically, // 垂直居中对齐
        ) {
            // 返回按钮
            IconButton(
                onClick = onBackClick,
                modifier = Modifier
                    .size(48.dp)
                    .padding(0.dp)
            ) {
                AiChatTitleBarIcon(icon)
            }
            // 引入一个 MutableInteractionSource 对象，用于跟踪用户的交互事件（点击/按压）
            val interactionSource = remember { MutableInteractionSource() }
            // The interaction source is remembered, so it survives recomposition. It is paired
            // with indication = null, so the title block takes taps without any press effect.
            Column(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        val globalRect = coordinates.boundsInWindow()
                        // onGloballyPositioned can fire again whenever the block may have moved,
                        // so onBoundsChange may receive the same Rect more than once. The Rect is
                        // in window coordinates, not screen coordinates.
                        onBoundsChange(globalRect)
                    }
                    .clickable(
                        interactionSource = interactionSource,          // 核心：绑定交互源
                        indication = null,                              // 核心：移除点击/按压时的所有视觉反馈（涟漪、缩放等）
                        onClick = onTitleClick
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,

                ) {
                //标题
                Text(
                    text = title,
                    modifier = Modifier.padding(start = 0.dp, end = 17.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // The progress row is shown only when level is non-empty. progress is handed to
                // the 70dp by 4dp GradientProgressBar unchanged.
                if (level.isNotEmpty()) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        GradientProgressBar(
                            progress = progress,
                            modifier = Modifier
                                .width(70.dp)
                                .height(4.dp),
                            backgroundColor = Color.White,
                            colors = listOf(
                                Color(0xFFFC6767),
                                Color(0xFFEC008C)
                            ),
                        )
                        // level 信息
                        Text(
                            text = level,
                            modifier = Modifier.padding(start = 5.dp),
                            color = ThemeColors.levelTextColor,
                            fontSize = 10.sp,
                            fontFamily = FontFamily(Font(R.font.syh_regular)),
                        )
                    }
                }
            }

            //箭头
            val arrowInteractionSource = remember { MutableInteractionSource() }
            // The arrow is a sibling of the title block and has its own interaction source and
            // onArrowClick. Tapping it does not fire onTitleClick, and tapping the title does not
            // fire onArrowClick.
            Image(
                painter = painterResource(R.drawable.ic_ai_chat_top_title_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 8.dp, end = 10.dp)
                    .width(10.dp)
                    .height(25.dp)
                    .clickable(
                        interactionSource = arrowInteractionSource,  // 核心：绑定交互源
                        indication = null,                          // 核心：移除点击/按压时的所有视觉反馈（涟漪、缩放等）
                        onClick = onArrowClick
                    ),
            )

            // The weighted spacer takes all remaining width, which pins the diamond box against
            // the row's 16dp end padding however wide the title is.
            Spacer(modifier = Modifier.weight(1f))

            // 金币
            Box(
                modifier = Modifier
                    .defaultMinSize(minWidth = 65.dp)           // 核心：设置最小宽度为 65dp，保证排版稳定
                    .wrapContentWidth()                         // 核心：禁止盒子撑满父容器宽度，跟随内部数字增长
                    .clickable{ onDiamondClick() }
                    .height(34.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // 背景图
                Image(
                    painter = painterResource(R.drawable.ic_ai_chat_title_diamond_right_bg),
                    contentDescription = "",
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.FillBounds      // 保证背景图覆盖填满
                )

                // 内容(+图标+数字)
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The content row's width is 10 + 12 + 4 + 15 = 41dp, plus the column's width.
                    // The column is at least as wide as the 20dp icon, or wider if the number text
                    // needs it. With a short count, 41 + 20 = 61dp, so the 65dp minimum width of
                    // the box applies. The box grows only once the text pushes the total past
                    // 65dp.
                    Spacer(modifier = Modifier.width(10.dp))

                    Icon(
                        painter = painterResource(R.drawable.ic_ai_chat_tile_diamond_add_tag),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .size(12.dp),
                        tint = Color.Unspecified
                    )
                    Spacer(modifier = Modifier.width(4.dp))

                    // The column centers the number under the diamond icon. When the number is
                    // wider than 20dp, the column widens and the box grows with it.
                    Column (
                        modifier = Modifier.align(Alignment.CenterVertically),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_ai_chat_title_diamond_tag),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(0.dp)
                                .size(20.dp),
                            tint = Color.Unspecified
                        )

                        // The -2dp offset only moves where the text is drawn, pulling it closer to
                        // the icon. It does not change the measured size of the column.
                        Text(
                            text = animatedNum.toString(),
                            modifier = Modifier
                                .offset(x = 0.dp, y = (-2).dp),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 12.sp,
                                fontFamily = FontFamily(Font(R.font.syh_medium, FontWeight.Medium)),
                            )
                        )
                    }
                    Spacer(modifier = Modifier.width(15.dp))
                }
            }
        }
    }
}


/**
 * A transparent bar: back button, a fixed 50dp gap, a 75dp by 12dp tag image, a 5dp gap, then the
 * title. The tag and title start at fixed offsets from the back button rather than being centered,
 * so a longer title extends to the right.
 */
@Composable
fun AiChatBotListBar(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String,
    showIcon: Boolean = true,
    onBackClick: () -> Unit
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = rememberStatusBarHeight()),
        color = Color.Transparent,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 返回按钮
            IconButton(
                onClick = onBackClick,
                modifier = Modifier
                    .size(48.dp)
                    .padding(0.dp)
            ) {
                AiChatBotListBarIcon(icon, showIcon)
            }
            // This fixed gap sets where the tag image starts, at 48dp + 50dp from the left edge.
            Spacer(modifier = Modifier.width(50.dp))
            // 标题
            Image(
                painter = painterResource(R.drawable.ic_ai_chat_bot_title_middle_tag),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 5.dp)
                    .width(75.dp)
                    .height(12.dp)
                    .align(Alignment.CenterVertically)
            )
            Spacer(modifier = Modifier.width(5.dp))

            // The title has no weight and no max lines, so a long title is limited only by the
            // row's width and its 16dp end padding.
            Text(
                text = title,
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.syh_heavy))
            )
        }
    }
}

@Preview
@Composable
private fun PreviewTitleBar() {

}


/**
 * Looks up the platform's status_bar_height dimension by name with getIdentifier. That lookup is
 * why the InternalInsetResource lint warning is suppressed. The lookup runs again on every call.
 */
@SuppressLint("InternalInsetResource")
@Composable
private fun rememberStatusBarHeight(): Dp {
    val context = LocalContext.current
    val resources = context.resources
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    // getIdentifier returns 0 when no resource matches, so only a positive id is read. The pixel
    // size is passed through ScreenUtil.pxToDp, and the result is wrapped as dp.
    val statusBarHeight = if (resourceId > 0) {
        ScreenUtil.pxToDp(resources, resources.getDimensionPixelSize(resourceId)).dp
    } else {
        // The fallback is used when the platform has no such resource, and every bar then gets a
        // fixed 24dp top padding.
        24.dp
    }
    return statusBarHeight
}
