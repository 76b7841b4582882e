/*
 * Shows a full-screen modal card for a chat relationship stage, with two avatars and a looping
 * Lottie animation between them, the stage name, a labelled progress bar, an optional tip, and a
 * scrollable title and body over a decorative background. The single composable first works out
 * the card height from the screen width and a bottom inset from the system bars, then builds a
 * Dialog whose mask fills the screen and whose card is anchored at the bottom. The Dialog ignores
 * dismiss requests, so the close icon's onClick is the only exit here, and the caller must stop
 * composing the dialog in that callback. The showNextStage flag switches both the progress bar
 * inputs and the right-hand stage label.
 */
package aichat.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obrovan.library.R
import com.obrovan.library.titlebar.compose.compose.LevelDialogProgressBar
import theme.DialogMaskColor
import theme.TipTextColor
import coil.compose.AsyncImage

/**
 * Stateless apart from the remembered Lottie composition, scroll state and interaction source;
 * every value shown comes from the parameters. level and maxLevel are ignored unless showNextStage
 * is true. An empty needPointTip removes the tip line and its spacer.
 */
@Composable
fun NewChatRelationshipDialog(
    stageName: String,
    nextStageName: String,
    progress: Int,    // 当前进度值
    level: Int,       // 进度条起始值（showNextStage 时生效）
    maxLevel: Int,    // 进度条最大值（showNextStage 时生效）
    showNextStage: Boolean,
    avatar1: String?,      // 第一个头像URL
    avatar2: String?,      // 第二个头像URL
    animationRes: Int,     // 两个头像之间的 Lottie 动画 raw 资源
    needPointTip: String,
    bottomTitle: String,
    bottomContent: String,
    onClick: () -> Unit = {},
) {
    // ==================== 尺寸计算区域 ====================
    val configuration = LocalConfiguration.current
    // The screen width is converted to pixels so the card height can be derived in pixels and then
    // turned back into dp. For example, a 360dp screen at density 3 gives 1080px, minus 90px of
    // side margin is 990px, times 1.67 is about 1653px, which is about 551dp of card height.
    val screenWidthPx = with(LocalDensity.current) { configuration.screenWidthDp.dp.toPx() }
    // 背景图水平边距 30.dp（左右各15）
    val bgPaddingHorizontalPx = with(LocalDensity.current) { 30.dp.toPx() }
    // 背景图总宽度
    val bgTotalWidthPx = screenWidthPx - bgPaddingHorizontalPx
    // 按高宽比算背景高度
    val bgImageHeight = with(LocalDensity.current) { (bgTotalWidthPx * 1.67f).toDp() }

    // 安全区域
    val topInsetDp = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // This is the same density used by the conversions above; it is read once more for the inset
    // arithmetic below.
    val density = LocalDensity.current
    // The status bar inset is needed in pixels only so it can be tested against zero after
    // truncation to Int.
    val topInsetPx = with(density) { topInsetDp.toPx() }
    // Both insets are read from the composition that calls this function, before the Dialog opens
    // its own window.
    val navigationBottomDp = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // 取不到导航栏高度时，用状态栏高度代替
    val bottomInsetDp = if (navigationBottomDp == 0.dp && topInsetPx.toInt() != 0) {
        // The fallback converts the status bar pixels back to dp, so the card is lifted by the
        // status bar height. For example, a 24dp status bar with a 0dp navigation inset gives 24dp
        // of bottom padding.
        with(density) { topInsetPx.toDp() }
    } else {
        // This branch is also taken when the status bar inset truncates to 0px, and then the
        // bottom padding stays at the navigation inset, which may be 0dp.
        navigationBottomDp
    }

    // ==================== 弹窗主视图 ====================
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        // 弹窗总容器：填满屏幕 + 底部适配
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(DialogMaskColor)
                .padding(bottom = bottomInsetDp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // ==================== 等级背景装饰层 ====================
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(bgImageHeight),
            ) {
                // 背景装饰图
                Image(
                    painter = painterResource(R.drawable.ic_ai_chat_level_dialog_bg),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(horizontal = 15.dp)
                        .fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )

                // 内容容器（叠加在装饰图上）
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = bgImageHeight)
                        .height(bgImageHeight),
                ) {
                    // This header Box stacks the close icon over the avatar and progress column,
                    // so the icon takes no layout space. The 50dp top padding of the column keeps
                    // the content below the icon. Because clickable comes before padding, the
                    // touch area also covers the 15dp top and 42dp end padding around the 16dp
                    // icon. The null indication means no ripple is drawn.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                    ) {
                        // 顶部区域：关闭按钮（浮动，不影响其他元素）
                        Image(
                            painter = painterResource(R.drawable.ic_ai_chat_level_dialog_close),
                            contentDescription = null,
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = { onClick() }
                                )
                                .padding(top = 15.dp, end = 42.dp)
                                .align(Alignment.TopEnd)
                                .size(16.dp),
                            contentScale = ContentScale.FillBounds,
                        )

                        // With wrapContentHeight, this column is as tall as its content. It
                        // shrinks when the tip is absent, and the bottom text below then gets more
                        // of the fixed card height.
                        Column(
                            modifier = Modifier
                                .padding(start = 15.dp, top = 50.dp, end = 15.dp)
                                .align(Alignment.TopStart)
                                .fillMaxWidth()
                                .wrapContentHeight(),
                        ) {
                            // 两个头像之间循环播放的 Lottie 动画
                            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animationRes))
                            // The composition is null until the raw resource is parsed, and the
                            // progress value advances only once it is loaded. Int.MAX_VALUE
                            // iterations keeps the animation repeating for as long as the dialog
                            // is shown.
                            val animationProgress by animateLottieCompositionAsState(
                                composition,
                                iterations = Int.MAX_VALUE
                            )

                            // 头像区域（两侧头像，中间动画）
                            Row(
                                modifier = Modifier
                                    .padding(horizontal = 72.dp)
                                    .fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // 第一个头像
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .wrapContentWidth(Alignment.Start)
                                ) {
                                    // The placeholder is shown while the URL loads and the error
                                    // painter if loading fails, both clipped to the 60dp circle.
                                    // Crop fills the circle without distortion.
                                    AsyncImage(
                                        model = avatar1,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(60.dp)
                                            .clip(CircleShape),
                                        error = painterResource(R.drawable.ic_dev_message_default),
                                        placeholder = painterResource(R.drawable.ic_dev_message_default),
                                        contentScale = ContentScale.Crop,
                                    )
                                }

                                // 中间动画
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .wrapContentWidth(Alignment.CenterHorizontally)
                                ) {
                                    // The progress is passed as a lambda, so the changing frame
                                    // value is read at draw time inside LottieAnimation and not in
                                    // this composable's body.
                                    LottieAnimation(
                                        composition = composition,
                                        progress = { animationProgress },
                                        modifier = Modifier
                                            .width(33.76.dp)
                                            .height(29.dp),
                                    )
                                }

                                // 第二个头像
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .wrapContentWidth(Alignment.End)
                                ) {
                                    // Same loading behaviour as the first avatar. Each of the
                                    // three weighted slots gets an equal share of the row. On a
                                    // 360dp screen, 360 minus 30dp of column padding minus 144dp
                                    // of row padding leaves 186dp, so each slot is 62dp wide and
                                    // holds a 60dp avatar.
                                    AsyncImage(
                                        model = avatar2,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(60.dp)
                                            .clip(CircleShape),
                                        error = painterResource(R.drawable.ic_dev_message_default),
                                        placeholder = painterResource(R.drawable.ic_dev_message_default),
                                        contentScale = ContentScale.Crop,
                                    )
                                }
                            }

                            // A fixed 5dp gap separates the avatar row from the large stage title.
                            Spacer(modifier = Modifier.height(5.dp))

                            // 当前关卡名
                            Box(
                                modifier = Modifier
                                    .padding(horizontal = 15.dp)
                                    .fillMaxWidth()
                            ) {
                                // The title is centred inside a full-width Box, so long names wrap
                                // within the 15dp side padding and are not pushed off-centre.
                                Text(
                                    text = stageName,
                                    modifier = Modifier.align(Alignment.Center),
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 20.sp,
                                        fontFamily = FontFamily(Font(R.font.syh_bold)),
                                    )
                                )
                            }

                            // A 5dp gap sits between the stage title and the 68dp progress panel.
                            // The panel stacks the progress bar in its centre with the stage
                            // labels along its bottom edge.
                            Spacer(modifier = Modifier.height(5.dp))

                            // 进度区域
                            Box(
                                modifier = Modifier
                                    .padding(horizontal = 15.dp)
                                    .fillMaxWidth()
                                    .height(68.dp)
                                    .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(20.dp))
                                    .border(1.dp, Color.White.copy(alpha = 0.05f), RoundedCornerShape(20.dp))
                                    .padding(horizontal = 15.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // 进度条：无下一阶段时显示为满格
                                LevelDialogProgressBar(
                                    if (showNextStage) progress.toFloat() else maxOf(progress, 1).toFloat(),
                                    if (showNextStage) maxLevel.toFloat() else maxOf(progress, 1).toFloat(),
                                    if (showNextStage) level.toFloat() else 0f,
                                )

                                // 关卡名 下一关卡名
                                Row(
                                    modifier = Modifier
                                        .padding(top = 8.dp, bottom = 5.dp)
                                        .align(Alignment.BottomCenter)
                                        .fillMaxWidth()
                                ) {
                                    // The left label always shows the current stage. Weight plus
                                    // Start alignment gives it half the row width, so the two
                                    // labels never overlap.
                                    Text(
                                        text = stageName,
                                        modifier = Modifier
                                            .weight(1f)
                                            .wrapContentWidth(Alignment.Start),
                                        style = TextStyle(
                                            color = Color.White,
                                            fontSize = 14.sp,
                                            fontFamily = FontFamily(Font(R.font.syh_regular)),
                                        )
                                    )
                                    // Without a next stage, the right label repeats the current
                                    // stage name, so both ends of the full bar carry the same
                                    // name. When showNextStage is true, the progress bar call
                                    // above passes progress, maxLevel and level, for example 40,
                                    // 100 and 20. Otherwise it passes maxOf(progress, 1) twice and
                                    // 0, so a progress of 0 gives 1, 1, 0 and a progress of 120
                                    // gives 120, 120, 0, and the first two arguments are always
                                    // equal and at least 1.
                                    Text(
                                        text = if (showNextStage) nextStageName else stageName,
                                        modifier = Modifier
                                            .weight(1f)
                                            .wrapContentWidth(Alignment.End),
                                        style = TextStyle(
                                            color = Color.White,
                                            fontSize = 14.sp,
                                            fontFamily = FontFamily(Font(R.font.syh_regular)),
                                        )
                                    )
                                }
                            }

                            // 关卡tip
                            if (needPointTip.isNotEmpty()) {
                                // The spacer sits inside the condition, so an empty tip leaves no
                                // extra 8dp gap under the progress panel.
                                Spacer(modifier = Modifier.height(8.dp))
                                // CenterHorizontally positions the text block in the column, and
                                // TextAlign.Center centres each wrapped line within the 30dp side
                                // padding.
                                Text(
                                    text = needPointTip,
                                    modifier = Modifier
                                        .align(Alignment.CenterHorizontally)
                                        .padding(horizontal = 30.dp),
                                    style = TextStyle(
                                        color = TipTextColor,
                                        fontSize = 11.sp,
                                        fontFamily = FontFamily(Font(R.font.syh_regular)),
                                        textAlign = TextAlign.Center,
                                    )
                                )
                            }
                        }
                    }

                    // From here the children belong to the fixed-height outer column, below the
                    // header box.
                    Spacer(modifier = Modifier.height(15.dp))

                    // 文字内容区域
                    Text(
                        text = bottomTitle,
                        modifier = Modifier.padding(horizontal = 30.dp),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.syh_bold, FontWeight.SemiBold)),
                        )
                    )

                    // The title above takes its natural height. Only the body text below is
                    // weighted, so a long title reduces the space left for the body.
                    Spacer(modifier = Modifier.height(10.dp))

                    // 底部内容（可滚动）
                    Text(
                        text = bottomContent,
                        modifier = Modifier
                            .padding(horizontal = 30.dp)
                            .weight(1f)
                            .verticalScroll(rememberScrollState()),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.syh_regular)),
                            lineHeight = 18.sp,
                        )
                    )

                    // The body's weight(1f) gives it all the card height left after the header,
                    // title, spacers and this 20dp bottom gap. verticalScroll lets longer text
                    // scroll inside that space instead of stretching the card. The star image that
                    // follows is declared after the column, so it is drawn on top of the content
                    // at the card's bottom-right corner.
                    Spacer(modifier = Modifier.height(20.dp))
                }

                // 右下角装饰星星
                Image(
                    painter = painterResource(R.drawable.ic_ai_chat_level_dialog_bottom_end_star),
                    contentDescription = null,
                    modifier = Modifier
                        .width(51.91.dp)
                        .height(51.46.dp)
                        .align(Alignment.BottomEnd),
                )
            }
        }
    }
}
