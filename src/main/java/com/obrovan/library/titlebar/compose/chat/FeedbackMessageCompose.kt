/*
 * Builds the Compose pieces of a chat screen: a message card with a round avatar and a
 * gradient-bordered bubble holding an action pill, a gradient help/system tip card, and a
 * quick-reply panel whose scrollable tab row and horizontal pager share one PagerState. In the
 * panel, a caller-driven selectedTab is pushed into the pager by one effect, and settled pager
 * pages are pushed back out through onTabSelected by a second effect, so the two stay in sync
 * without echoing. The panel keeps no reply data of its own; each page reads its list from
 * repliesByTab, and refreshing is left entirely to the caller. QuickReplyListItem draws each reply
 * row with a hand-drawn chevron, and three previews render the components on a black backdrop.
 */
package com.obrovan.library.titlebar.compose.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.obrovan.library.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import theme.IndicatorEnd
import theme.IndicatorStart
import theme.PanelBackground
import theme.SecondaryText
import widget.CommonText

/**
 * 消息卡片：左侧圆形头像图片、右侧消息文案与底部操作按钮。
 * - 图片使用 Coil 的 AsyncImage 加载，加载中显示 placeholder、失败显示 error 占位图。
 *
 * @param imageUrl 图片地址，可为 null
 * @param message 消息文案
 * @param actionText 底部操作按钮文字
 * @param onActionClick 点击操作按钮回调
 * @param modifier 外部修饰符
 */
@Composable
fun ActionMsgItemCard(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    message: String,
    actionText: String,
    onActionClick: () -> Unit = {},
) {
    // Top alignment keeps the avatar level with the top of the bubble when a long message makes
    // the bubble taller than 50dp; the 15dp side and 20dp bottom padding come after fillMaxWidth,
    // so they inset the content within the full width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 15.dp,
                end = 15.dp,
                bottom = 20.dp
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // 左侧圆形：占位/加载图 + 错误占位图 + 图片 URL
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(50.dp)
                .clip(CircleShape)
                .background(Color.Black)
                .padding(2.dp)
                .clip(CircleShape),
            placeholder = painterResource(R.drawable.ic_dev_message_default),
            error = painterResource(R.drawable.ic_dev_message_default)
        )

        // The avatar above gets a 2dp black ring: the first clip and the black background paint a
        // 50dp circle, then 2dp padding and a second clip trim the image to a 46dp circle inside
        // it.
        Spacer(modifier = Modifier.width(10.dp))

        // 右侧内容：消息文案 + 底部操作按钮
        Column(
            modifier = Modifier
                .weight(1f)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(
                        topStart = 4.dp,
                        topEnd = 20.dp,
                        bottomEnd = 20.dp,
                        bottomStart = 20.dp
                    )
                )
                .border(
                    width = 2.dp,
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Color(0xFF007AFF),
                            Color(0xFF00C6FF)
                        )
                    ),
                    shape = RoundedCornerShape(
                        topStart = 4.dp,
                        topEnd = 20.dp,
                        bottomEnd = 20.dp,
                        bottomStart = 20.dp
                    )
                )
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 消息文案：居中、黑色 14sp
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )

            // The bubble Column takes all width left after the avatar and this gap through
            // weight(1f); background and border use the same shape, so the gradient outline
            // follows the rounded corners, with the tighter 4dp corner at the top start beside the
            // avatar.
            Spacer(modifier = Modifier.height(20.dp))

            // 底部操作按钮：圆角 25dp、文案可配置
            val actionInteractionSource = remember { MutableInteractionSource() }
            // Clipping comes before the fill, so the purple background is rounded. Clickable comes
            // before the padding, so the whole padded pill responds to taps, and indication = null
            // shows no press feedback.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(25.dp))
                    .background(Color(0xFF2A26E2))
                    .clickable(
                        interactionSource = actionInteractionSource,
                        indication = null,
                        onClick = { onActionClick() }
                    )
                    .padding(horizontal = 30.dp, vertical = 5.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = actionText,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * AI 聊天快捷回复面板。
 * - 顶部 Tab 可滚动、切换分类，选中态为渐变横线。
 * - 中间列表展示当前分类下的回复文案，点击后通过 [onReplyClick] 回传。
 * - 底部「换一批」按钮，点击后通过 [onRefresh] 通知外部刷新。
 *
 * tabs 为空时面板不展示（直接 return）。
 *
 * @param tabs 分类标题
 * @param selectedTab 当前选中分类索引
 * @param repliesByTab 与 tabs 一一对应的回复列表，每个元素为该 tab 下的文案列表
 * @param onTabSelected 切换分类回调（传入选中索引）
 * @param onReplyClick 点击某条回复时回调（传入该条文案）
 * @param onRefresh 点击「换一批」时回调
 * @param modifier 外部修饰符，默认撑满宽度、16dp 圆角、面板背景色
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiChatQuickReplyPanel(
    modifier: Modifier = Modifier,
    tabs: List<String>,
    selectedTab: Int,
    repliesByTab: List<List<String>>,
    onTabSelected: (Int) -> Unit = {},
    onReplyClick: (String) -> Unit = {},
    onRefresh: () -> Unit = {},
) {
    // 未维护分类则整块不展示
    if (tabs.isEmpty()) {
        // The early return also guards the clamps below: with an empty list lastIndex is -1, and
        // coerceIn(0, -1) would throw because its minimum exceeds its maximum.
        return
    }
    // Clamping keeps a stale or out-of-range index usable, e.g. selectedTab = 9 with 7 tabs gives
    // page 6, and -1 gives page 0; rememberPagerState reads this value only when the state is
    // first created.
    val initialPage = selectedTab.coerceIn(0, tabs.lastIndex)
    // The pageCount lambda reads tabs.size on demand, so the pager follows the current list length
    // without a new state object.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { tabs.size })
    // Tab click handlers run outside composition and use this scope to launch the page animation.
    val scope = rememberCoroutineScope()

    // Keyed on selectedTab and tabs.size, the effect restarts when the caller changes the
    // selection or the list length changes, cancelling any animation still running from the
    // previous key.
    LaunchedEffect(selectedTab, tabs.size) {
        val targetPage = selectedTab.coerceIn(0, tabs.lastIndex)
        if (pagerState.currentPage != targetPage) {
            // The currentPage check skips a redundant animation when the pager already shows the
            // target, e.g. right after the user swiped there and the caller echoed that index
            // back.
            pagerState.animateScrollToPage(targetPage)
        }
    }

    // This reports pager swipes back to the caller. The pager is the source of truth while
    // dragging, and selectedTab is the source of truth when the caller changes it. The collector
    // reads the latest selectedTab through updated state and only sees settled pages. Without
    // the page != selectedTab check, the scroll started by the effect above would echo the same
    // index back through onTabSelected.
    val latestSelectedTab = rememberUpdatedState(selectedTab)
    // Holding the callback in updated state lets the caller pass a new lambda on every
    // recomposition without restarting the collector below.
    val latestOnTabSelected = rememberUpdatedState(onTabSelected)
    LaunchedEffect(pagerState) {
        // The first emission is the initial settled page; it normally equals selectedTab, but
        // after clamping it differs, e.g. selectedTab = 9 with 7 tabs settles on 6, so
        // onTabSelected(6) reports the corrected index.
        snapshotFlow { pagerState.settledPage }.distinctUntilChanged().collect { page ->
            if (page != latestSelectedTab.value) {
                latestOnTabSelected.value(page)
            }
        }
    }

    // The caller's modifier is applied first; clip comes before background, so both the panel
    // color and the pager content are cut to the 16dp corners.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(PanelBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 顶部 Tab：渐变线条指示器、选中 Bold / 未选中 Medium 字体
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The row follows pagerState.currentPage rather than selectedTab, so the indicator and
            // the bold tab switch as soon as a swipe passes the nearest page, before onTabSelected
            // fires; matchContentSize makes the gradient line as wide as the tab text, and the
            // empty divider removes the default rule.
            SecondaryScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier.fillMaxWidth(),
                containerColor = PanelBackground,
                contentColor = Color.White,
                edgePadding = 20.dp,
                indicator = {
                    Box(
                        modifier = Modifier
                            .tabIndicatorOffset(pagerState.currentPage, matchContentSize = true)
                            .height(3.dp)
                            .background(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(
                                        IndicatorStart,
                                        IndicatorEnd
                                    )
                                ),
                                shape = RoundedCornerShape(1.5.dp)
                            )
                    )
                },
                divider = { },
            ) {
                // A tab tap only animates the pager; the new index reaches the caller through the
                // settled-page collector, the same path used for swipes.
                tabs.forEachIndexed { index, title ->
                    val selected = index == pagerState.currentPage
                    // Padding comes before clickable, so the 6dp and 10dp margins around a title
                    // are not part of its tap area.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 6.dp, vertical = 10.dp)
                            .wrapContentHeight()
                            .wrapContentWidth()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { scope.launch { pagerState.animateScrollToPage(index) } }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Selected tabs use full white and the bold font; the others use 40% white
                        // and the medium font.
                        Text(
                            text = title,
                            style = TextStyle(
                                color = if (selected) Color.White else Color.White.copy(alpha = 0.4f),
                                fontSize = 14.sp,
                                fontFamily = FontFamily(
                                    Font(if (selected) R.font.syh_bold else R.font.syh_medium)
                                ),
                            ),
                        )
                    }
                }
            }
            // 右侧渐隐遮罩
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .width(64.dp)
                    .height(45.dp)
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color.Transparent,
                                PanelBackground
                            )
                        )
                    )
            )
        }

        // The pager shares pagerState with the tab row, so swiping a page moves the indicator and
        // restyles the titles.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
        ) { page ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // getOrElse tolerates a repliesByTab list shorter than tabs, e.g. 7 tabs with 5
                // lists leaves pages 5 and 6 as empty columns.
                val replies = repliesByTab.getOrElse(page) { emptyList() }
                replies.forEach { reply ->
                    QuickReplyListItem(
                        text = reply,
                        onClick = { onReplyClick(reply) }
                    )
                }
            }
        }

        // 底部「换一批」：刷新图标 + 文案，点击回调 onRefresh
        val refreshInteractionSource = remember { MutableInteractionSource() }
        // The full-width 60dp row is the tap target; onRefresh is passed straight through, so new
        // replies appear only when the caller supplies a new repliesByTab.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .clickable(
                    interactionSource = refreshInteractionSource,
                    indication = null,
                    onClick = onRefresh
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The icon tint and the label color both use SecondaryText, so the refresh control
            // reads as one muted element.
            Icon(
                painter = painterResource(R.drawable.ic_quick_reply_panel_refresh),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = SecondaryText
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(R.string.ai_chat_quick_reply_change),
                style = TextStyle(
                    color = SecondaryText,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.syh_regular)),
                ),
            )
        }
    }
}

/**
 * 显示帮助/系统提示消息卡片。
 *
 * 特点：
 * - 背景为横向渐变色、20dp 圆角
 * - 文字居中
 */
@Composable
fun HelpSystemMsgItemCard(
    compactBottomPadding: Boolean = false,
    message: String? = "",
) {
    // 使用 Box 实现圆角渐变背景，内部文字带 20dp 内边距
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 15.dp,
                end = 15.dp,
                bottom = if (compactBottomPadding) 0.dp else 20.dp
            )
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFF3B3E14),
                        Color(0xFF0F352E)
                    )
                ),
                shape = RoundedCornerShape(20.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The outer Box padding comes before its background, so the 15dp side insets and the
        // optional 20dp bottom gap stay outside the gradient, while this 20dp padding sits inside
        // it; compactBottomPadding = true drops the bottom gap so the next item sits directly
        // under the card.
        CommonText(
            text = message,
            modifier = Modifier.padding(20.dp),
            fontSize = 12.sp,
            color = Color.White,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(Font(R.font.syh_regular)),
            textAlign = TextAlign.Center,
            lineHeight = 16.sp
        )
    }
}

/**
 * The preview leaves onActionClick at its no-op default, so tapping the pill does nothing here.
 */
@Composable
@Preview
fun PreviewActionMsgItemCard() {
    // 预览：黑色背景下单条消息卡片，文案与操作按钮文字为示例
    Box(
        modifier = Modifier
            .background(Color.Black)
            .padding(20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // A null imageUrl means no image is loaded, and the long repeated message shows how the
        // centered text wraps inside the bubble.
        ActionMsgItemCard(
            imageUrl = null,
            message = "Feedback-1Feedback-1Feedback-1Feedback-1Feedback-1Feedback-1Feedback-1Feedback-1",
            actionText = "取消自动续费"
        )
    }
}

/**
 * With seven tabs on a fixed-width preview, the tab row has to scroll and the right-edge fade
 * overlay comes into view.
 */
@Composable
@Preview
fun PreviewAiChatQuickReplyPanel() {
    // 预览：七个分类、每分类 5 条回复，便于查看面板样式
    val tabs = listOf("文案文案", "文案文案", "文案文案", "文案文案", "文案文案", "文案文案", "文案文案")
    // The last reply contains a newline, which shows a multi-line row at the 20sp line height next
    // to single-line rows.
    val replies = listOf(
        "文案文案文案文案文案文案文案文案文案文案",
        "文案文案文案文案文案文案",
        "文案文案文案文案文案",
        "文案文案文案文案文案文案",
        "文案文案文案文案文案文案文案文案文案文案\n案折行折行折行折行折行折行"
    )
    Box(
        modifier = Modifier
            .background(Color.Black)
            .padding(20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Every tab gets the same reply list, and selectedTab stays 0 because the default
        // onTabSelected ignores reports, so the pager stays wherever it is swiped, since the sync
        // effect never sees a new key.
        AiChatQuickReplyPanel(
            tabs = tabs,
            selectedTab = 0,
            repliesByTab = List(tabs.size) { replies }
        )
    }
}

@Composable
@Preview
fun PreviewHelpSystemMsgItemCard() {
    // 预览：黑色背景下展示帮助/系统提示卡片
    Box(
        modifier = Modifier
            .background(Color.Black)
            .padding(20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The message comes from a string resource, so the preview shows the card with its real
        // text length.
        HelpSystemMsgItemCard(
            message = stringResource(R.string.help_system_message_content)
        )
    }
}

/**
 * 快捷回复列表中的单条项。
 * - 左侧文案：medium 字体、白色、14sp、行高 20sp
 * - 右侧「>」绘制的折线箭头
 * - 点击后通过 onClick 回传
 */
@Composable
fun QuickReplyListItem(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // The interaction source is remembered so the same instance is reused across recompositions;
    // with indication = null, presses show no visual feedback.
    val itemInteractionSource = remember { MutableInteractionSource() }
    // Clickable comes before the 20dp and 14dp padding, so the whole padded row, not just the
    // text, accepts taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = itemInteractionSource,
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the text all width left after the arrow and gap, so long replies wrap
        // instead of pushing the arrow off the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.syh_medium)),
                lineHeight = 20.sp,
            ),
        )
        Spacer(modifier = Modifier.width(12.dp))
        // 右侧箭头：半透明白色折线绘制的「>」，用 drawBehind 绘制
        // 顶点 40%×30%、中点 65%×50%、底点 40%×70%，线宽 1.5dp
        Box(
            modifier = Modifier
                .size(16.dp)
                .drawBehind {
                    val w = size.width
                    val h = size.height
                    // toPx converts using the current density, so the stroke keeps the same
                    // physical thickness on every screen.
                    val strokeWidth = 1.5.dp.toPx()
                    // At density 2 the 16dp box is 32px square, giving points (12.8, 9.6), (20.8,
                    // 16) and (12.8, 22.4) with a 3px stroke; the fractions scale the shape with
                    // the box size.
                    val path = Path().apply {
                        moveTo(w * 0.4f, h * 0.3f)
                        lineTo(w * 0.65f, h * 0.5f)
                        lineTo(w * 0.4f, h * 0.7f)
                    }
                    // The Stroke style draws only the outline of the open path rather than filling
                    // it, and the round cap and join soften the line ends and the tip.
                    drawPath(
                        path = path,
                        color = Color.White.copy(alpha = 0.4f),
                        style = Stroke(
                            width = strokeWidth,
                            cap = StrokeCap.Round,
                            join = StrokeJoin.Round
                        )
                    )
                }
        )
    }
}
