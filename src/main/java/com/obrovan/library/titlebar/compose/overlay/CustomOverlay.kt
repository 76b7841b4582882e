/*
 * Builds full-screen guide overlays for a chat screen: each dims the screen, may highlight a
 * target area, and sends taps to callbacks. CustomInteractOverlay and HighLightRectGuideOverlay
 * draw a mask on a Canvas and cut a transparent hole with BlendMode.Clear. Each does that inside
 * its own offscreen layer, so Clear removes mask pixels and nothing drawn beneath the overlay.
 * Their hit tests compare a Rect with pointer positions local to the Canvas, so callers pass rects
 * in that same pixel space. LevelGuideOverlay is built on HighLightRectGuideOverlay; the other
 * overlays stand alone and only need their data and callbacks.
 */
package com.obrovan.library.titlebar.compose.overlay

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import animation.breathing
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obrovan.library.R
import com.obrovan.library.titlebar.compose.chat.AiMessageItemCard
import com.obrovan.library.titlebar.compose.chat.ChatMsgType
import com.obrovan.library.titlebar.compose.compose.GradientProgressBar
import com.valvazo.common.util.DeviceUtils
import com.valvazo.playhouse.model.entity.AiChatItemMessage
import app.textfield.AutoBreakText
import theme.ThemeColors

/**
 * Dims the whole screen, optionally cuts a circular hole around rect, shows an optional tip and a
 * pulsing icon at the bottom end, and turns every press into exactly one of its two callbacks.
 */
@Composable
internal fun CustomInteractOverlay(
    rect: Rect?,
    tip: String? = null,
    isPressedStateRound: Boolean = false,
    radiusDep: Dp = 6.dp,
    isRectOrRound: Boolean = true,
    onOutsideClick: () -> Unit,
    onHighlightClick: () -> Unit
) {
    // A null rect returns before any state is remembered or effect started, so nothing is drawn
    // and no taps are taken.
    if (rect == null) {
        return
    }
    // 1. 动画状态：控制图标缩放
    val pulseAlpha = remember { Animatable(1f) }

    // Density is needed here because the corner padding is given in dp but the circle radius is in
    // pixels.
    val densityCustimeOver = LocalDensity.current

    // The value is either a Float in pixels or the Int 0, which is why it is typed Number and
    // converted with toFloat where used; for example 6.dp at density 3 gives 18f.
    val cornerRadiusCustimeOver: Number = if (isPressedStateRound) with(densityCustimeOver) { radiusDep.toPx() } else 0
    // 2. 启动动画：从 1.2 -> 0.7 -> 1.2 循环
    LaunchedEffect(Unit) {
        // The Animatable starts at 1f, so the first step only grows to 1.2 over 1500 ms before the
        // loop takes over.
        pulseAlpha.animateTo(
            targetValue = 1.2f,
            animationSpec = tween(1500, easing = FastOutSlowInEasing)
        )
        // Each pass shrinks to 0.7 and grows back to 1.2, 1500 ms each way, a 3000 ms cycle; the
        // loop ends only when the effect's coroutine is cancelled.
        while (true) {
            pulseAlpha.animateTo(
                targetValue = 0.7f,
                animationSpec = tween(1500, easing = FastOutSlowInEasing)
            )
            pulseAlpha.animateTo(
                targetValue = 1.2f,
                animationSpec = tween(1500, easing = FastOutSlowInEasing)
            )
        }
    }

    // 3. 布局：半透明遮罩层 + 中间挖空
    val maskColorInner = Color(0xD6000000)
    // Children are centred by default; the tip and icon are then moved by their own padding and
    // alignment.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Canvas 用于绘制背景遮罩和挖空区域
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(rect) {
                    // The handler is keyed only on rect, so it restarts with a new rect; each loop
                    // pass waits for one press and calls one callback.
                    awaitPointerEventScope {
                        while (true) {
                            // The callback fires on press, not on release, and a press that
                            // something else already consumed is not awaited here.
                            val down = awaitFirstDown()
                            // 判断点击是否在挖空区域内
                            if (rect.contains(down.position)) {
                                // 响应高亮区域点击
                                onHighlightClick()
                            } else {
                                // 响应非高亮区域点击
                                onOutsideClick()
                            }
                        }
                    }
                }
        ) {
            // 创建离屏缓冲层，以便进行挖空操作 (BlendMode.Clear)
            drawContext.canvas.saveLayer(size.toRect(), Paint())

            // 绘制半透明遮罩层，覆盖整个屏幕
            drawRect(maskColorInner)

            // 绘制圆形挖空区域
            if (isRectOrRound) {
                // The hole is centred on rect even though the hit test above uses the rect's
                // bounds, not the circle.
                val centerX = rect.center.x
                val centerY = rect.center.y
                // Radius is half the longer side plus the corner padding: a 100x60 rect gives 50,
                // or 68 with 18 px padding. The rect's corners sit about 58.3 px from the centre,
                // so they can fall outside a 50 px circle.
                val radius = maxOf(rect.right - rect.left, rect.bottom - rect.top) / 2f + cornerRadiusCustimeOver.toFloat()
                // Clear writes transparent pixels into the layer opened by saveLayer; with
                // isRectOrRound false no hole is cut, yet presses inside rect still call
                // onHighlightClick.
                drawCircle(
                    color = Color.Transparent,
                    radius = radius,
                    center = Offset(centerX, centerY),
                    blendMode = BlendMode.Clear // 这里将遮罩层对应位置的像素颜色设置为透明，实现挖空
                )
            }
            // Restoring composites the layer, mask and hole together, onto the screen; each
            // saveLayer needs this matching restore.
            drawContext.canvas.restore()
        }

        // The tip sits at the centre of the Box, pushed down by its 80 dp top padding and wrapped
        // at 184 dp.
        if (tip != null) {
            // 提示文字
            Text(
                text = tip,
                modifier = Modifier
                    .padding(top = 80.dp)
                    .widthIn(max = 184.dp),
                color = Color.White,
                fontFamily = FontFamily(Font(R.font.syh_regular)),
                fontSize = 20.sp,
                fontWeight = FontWeight.Normal
            )
        }
        // 4. 右下角缩放图标
        Icon(
            painter = painterResource(R.drawable.ic_ai_chat_new_remind),
            contentDescription = "",
            modifier = Modifier
                .padding(bottom = 20.dp, end = 15.dp)
                .size(40.dp)
                .align(Alignment.BottomEnd)
                .graphicsLayer {
                    // The scale is read inside the graphicsLayer block, so each animation frame
                    // updates only the layer and does not recompose the icon.
                    scaleX = pulseAlpha.value
                    scaleY = pulseAlpha.value
                },
            tint = Color.Unspecified
        )

    }
}

/**
 * Draws a mask over the whole Box, cuts a rounded-rect hole at rect when isRect is true, and draws
 * content above the mask. onClick fires only for taps inside rect.
 */
@Composable
fun HighLightRectGuideOverlay(
    modifier: Modifier = Modifier,
    rect: Rect? = null,
    isRect: Boolean = true,
    radius: Dp = 12.dp,
    maskCouleur: Color = Color(0xD6000000),
    onClick: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit
) {
    // The caller's modifier is applied first and fillMaxSize after it, so the overlay always tries
    // to fill the space it is given.
    Box (
        modifier = modifier.fillMaxSize()
    ) {
        // matchParentSize makes the Canvas take the Box's size without taking part in measuring
        // it, so the content alone sets the Box's size.
        Canvas(
            modifier = Modifier
                .matchParentSize()
                .pointerInput(rect) {
                    // With no rect or no onClick the block returns at once and this Canvas handles
                    // no taps; otherwise each completed tap is checked against rect, and taps
                    // outside it are ignored. The handler is keyed on rect only.
                    if (rect != null && onClick != null) {
                        // The Offscreen strategy below gives the Canvas its own buffer, which the
                        // Clear blend needs so that it erases only the mask.
                        detectTapGestures { offset ->
                            if (rect.contains(offset)) {
                                onClick.invoke()
                            }
                        }
                    }
                }
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        ) {
            // 先绘制遮罩矩形
            drawRect(maskCouleur)
            // 再用透明色在矩形区域打一个孔，形成镂空效果
            if (isRect && rect != null) {
                // Width and height come from the edges, so the hole matches rect exactly; for
                // example (20, 40, 220, 140) gives a 200x100 hole at (20, 40).
                val w = rect.right - rect.left
                val h = rect.bottom - rect.top
                // The corners use the same radius on both axes, so 12.dp at density 3 rounds each
                // corner by 36 px.
                drawRoundRect(
                    color = Color.Transparent,
                    topLeft = Offset(rect.left, rect.top),
                    size = Size(w, h),
                    cornerRadius = CornerRadius(radius.toPx(), radius.toPx()),
                    blendMode = BlendMode.Clear
                )
            }
        }
        // Content is drawn after the Canvas, so it appears above the mask and receives pointer
        // events before the Canvas.
        content()
    }

}

/**
 * 聊天 ImageOverlay
 *
 * @param offset 位置
 * @param modifier 修饰符
 * @param imageResId 图片资源 ID
 * @param onClick 点击回调
 */
@Composable
internal fun ImageOverlay (
    offset: IntOffset?,
    modifier: Modifier = Modifier.size(70.dp),
    @DrawableRes imageResId: Int = R.drawable.ic_ai_chat_finger_tag,
    onClick: () -> Unit = {},
) {
    // The offset is applied in the layout phase from a lambda, and a null offset means no shift.
    // Because clickable comes after offset, the tap area moves with the image. A caller's own
    // modifier replaces the default 70 dp size.
    Image(
        painter = painterResource(id = imageResId),
        contentDescription = null, // 装饰性图标通常设为 null
        // 应用偏移，未提供时为零偏移
        modifier = modifier
            .offset { offset ?: IntOffset.Zero }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() }
            )
    )
}

@Preview
@Composable
fun preview() {
}

/**
 * Shows a level guide on the shared mask. isRect is false and no onClick is passed, so no hole is
 * cut and levelRect only keys the mask's empty pointer handler. Only the button at the bottom
 * reports a tap.
 */
@Composable
fun LevelGuideOverlay(
    tip: String? = "",
    buttonTitle : String,
    title: String,
    level: String,
    progress: Float = 0f,
    levelRect: Rect? = null,
    onNextClick: () -> Unit
) {
    // The device check changes only the horizontal padding of the tip text in the middle card.
    val isVivo = DeviceUtils.isVivo()

    HighLightRectGuideOverlay(
        modifier = Modifier.fillMaxSize(),
        rect = levelRect,
        isRect = false,
    ) {
        // This clickable does nothing but consume taps across the whole overlay, so they do not
        // reach the screen below; only the inner button's own clickable does anything.
        Box(
            Modifier.fillMaxSize().clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The title and level sit 45 dp from the top-left corner, on a layer of their own
            // above the Column below.
            Column(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 45.dp, top = 45.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    title,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 0.dp, end = 17.dp),
                )
                // The progress row is shown only for a non-empty level. It pairs a 70x4 dp
                // gradient bar with the level text 5 dp to its right.
                if (level.isNotEmpty()) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        val heightBody = 4.dp
                        val widthBody = 70.dp
                        GradientProgressBar(
                            progress = progress,
                            modifier = Modifier.width(widthBody).height(heightBody),
                            bodyBg = Color.White,
                            list = listOf(
                                Color(0xFFFC6767), Color(0xFFEC008C)
                            ),
                        )
                        Text(
                            text = level,
                            color = ThemeColors.levelTextColor(),
                            fontSize = 10.sp,
                            fontFamily = FontFamily(Font(R.font.syh_regular)),
                            modifier = Modifier.padding(start = 5.dp)
                        )
                    }
                }
            }
            // This Column is not aligned, so it starts at the top-left of the Box and overlaps the
            // title Column drawn before it.
            Column {
                Image(
                    painter = painterResource(R.drawable.ic_ai_chat_level_guide_top_bg),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 50.dp, top = 85.dp)
                        .width(122.27.dp)
                        .height(93.dp)
                )
                // The card has a fixed 323.58x287.55 dp size and is centred horizontally, with its
                // background image stretched to fill it.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 25.dp)
                        .height(287.55.dp)
                        .width(323.58.dp)
                        .align(Alignment.CenterHorizontally),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_ai_chat_level_guide_middle_bg),
                        contentDescription = null,
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier.fillMaxSize()
                    )
                    // A null tip shows as empty text; the text is centred at the top of the card
                    // and wrapped at 250 dp.
                    Text(
                        text = tip ?: "",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        color = Color.White,
                        modifier = Modifier
                            .padding(
                                start = (if (isVivo) 40 else 20).dp,
                                top = 50.dp,
                                end = (if (isVivo) 30 else 5).dp
                            )
                            .align(Alignment.TopCenter)
                            .widthIn(max = 250.dp)
                    )
                }
                // The Box below is not weighted and fills all height that is left, and a Column
                // measures unweighted children first. So this spacer gets no height, and the
                // button is centred in the space under the card.
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.CenterHorizontally),
                    contentAlignment = Alignment.Center
                ) {
                    // A fixed 120x50 dp button with no ripple; it is the only place that calls
                    // onNextClick.
                    Box(
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onNextClick() }
                            )
                            .height(50.dp)
                            .width(120.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(
                                R.drawable.ic_ai_chat_level_bt_bg
                            ),
                            contentDescription = null,
                            contentScale = ContentScale.FillBounds,
                            modifier = Modifier.fillMaxSize()
                        )
                        Text(
                            text = buttonTitle,
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Places a pointing finger and a fixed English prompt just below rect. The whole column is one
 * tappable area that calls onClick.
 */
@Composable
fun LastNextLastMsgOverlay(
    rect: Rect,
    onClick: () -> Unit = {}
) {
    // Rect.Zero is treated as "no target", so nothing is composed.
    if (rect == Rect.Zero) {
        return
    }
    val density = LocalDensity.current
    // rect.bottom is in pixels and is turned into dp so the column's top edge lines up with the
    // rect's bottom; only y is shifted, so the column stays at the parent's start in x.
    val offsetY = with(density) { rect.bottom.toDp() }
    val interactionSource = remember { MutableInteractionSource() }
    Column (
        modifier = Modifier
            .absoluteOffset(y = offsetY)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The finger is moved 15 dp right and 5 dp up, so it overlaps the rect edge a little;
        // breathing gets a scale range, a fixed second range and 500.
        Image(painter = painterResource(R.drawable.ic_ai_chat_last_next_msg_finger),
            contentDescription = null,
            modifier = Modifier
                .breathing(1f..1.06f, 1f..1f, 500)
                .offset(x = 15.dp, y = (-5).dp)
                .size(35.dp)
        )
        // The negative offset pulls the prompt 8 dp up under the finger without changing the space
        // the Column reserves for it.
        Text(
            text = "Tap to continue",
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.syh_bold, FontWeight.SemiBold)),
            modifier = Modifier
                .offset(y = (-8).dp)
                .align(Alignment.CenterHorizontally)
        )
    }
}

/**
 * Shows a highlighted copy of a bot message with two looping Lottie animations, a title and a
 * confirm button.
 */
@Composable
fun LastBotMsgGuideOverlay(
    item: AiChatItemMessage,
    assistantavatrstr: String?,
    countryCode: String?,
    lottieAnim: Int,
    lottieMask: Int,
    guideTitle: String?,
    btTitle: String,
    onConfirmClick: () -> Unit = {},
    onBackgroundClick: () -> Unit = {},
) {
    // This Box fills the screen and takes every background tap, calling onBackgroundClick; the
    // confirm button calls onConfirmClick.
    Box(
        modifier = Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onBackgroundClick() }
            )
            .fillMaxSize()
    ) {
        // Both compositions load from raw resource ids and stay null until loading finishes; each
        // progress value loops forever once its composition is ready.
        val compositionBottomLeft by rememberLottieComposition(
            LottieCompositionSpec.RawRes(lottieAnim)
        )
        val progress by animateLottieCompositionAsState(
            compositionBottomLeft,
            iterations = LottieConstants.IterateForever
        )

        // The mask animation is loaded in the same way as the first one.
        val compositionMask by rememberLottieComposition(
            LottieCompositionSpec.RawRes(lottieMask)
        )
        // 记住动画进度状态
        // 使用 animateLottieCompositionAsState 自动驱动动画循环
        val progressMask by animateLottieCompositionAsState(
            compositionMask,
            iterations = LottieConstants.IterateForever
        )
        // The theme mask colour is painted first, and the mask animation is cropped over it to
        // cover the whole screen.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeColors.guideMaskColor()),
            contentAlignment = Alignment.TopCenter
        ) {
            // A. 处理背景闪烁动画 (铺满全屏)
            if (compositionMask != null) {
                // The mask animation is composed only once its composition has loaded. The
                // bottom-left animation below is composed even while its composition is still
                // null.
                LottieAnimation(
                    composition = compositionMask,
                    progress = {
                        progressMask
                    },
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            // B. 整体内容布局
            Column(
                modifier = Modifier
                    .fillMaxWidth().align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A fixed 100x150 dp slot, 15 dp from the start, holds the looping character
                // animation above the message card.
                Box(
                    modifier = Modifier
                        .padding(start = 15.dp, bottom = 8.dp)
                        .width(100.dp)
                        .height(150.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Lottie 图片
                    LottieAnimation(
                        composition = compositionBottomLeft,
                        progress = {
                            progress
                        },
                        modifier = Modifier.fillMaxSize()
                    )
                }
                // The card shows item with fixed values: no translation, no voice or image, no
                // editing, and no-op callbacks. It renders the message but does not act on taps of
                // its own.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // This list state is created only to satisfy the card's parameter and is not
                    // tied to any list in this overlay.
                    val lazyListState = rememberLazyListState()
                    val textContent = item.textContent
                    // The type is always NONE here, whatever kind of message item is.
                    val type = ChatMsgType.NONE
                    AiMessageItemCard(
                        modifier = Modifier,
                        message = item,
                        avatarStr = assistantavatrstr,
                        text = textContent,
                        position = 0,
                        countryCode = countryCode,
                        translateText = "",
                        isTranslated = false,
                        createTime = 0L,
                        isVoicePlaying = false,
                        isVoiceLoading = false,
                        isSending = false,
                        voicePath = "",
                        imageUrl = "",
                        extraText = "",
                        isEditing = false,
                        showAvatar = true,
                        retryCount = 0,
                        showActions = true,
                        enableClick = true,
                        isGuide = false,
                        type = type,
                        msgId = "",
                        onItemClick = {},
                        onItemLongClick = {},
                        onRetryClick = {},
                        onFeedbackClick = {},
                        onStopClick = {},
                        onIndexClick = {},
                        onAvatarClick = {},
                        listState = lazyListState
                    )
                }
                Spacer(modifier = Modifier.height(30.dp))
                // A null guideTitle shows as empty text, centred with 15 dp side padding.
                AutoBreakText(
                    text = guideTitle ?: "",
                    color = Color.White,
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .align(Alignment.CenterHorizontally),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = FontFamily(Font(R.font.syh_regular)),
                )
                Spacer(modifier = Modifier.height(50.dp))
                // The button's inner clickable receives the tap before the outer background
                // clickable. A tap on the button calls only onConfirmClick; a tap anywhere else
                // calls onBackgroundClick.
                val interactionSource = remember { MutableInteractionSource() }
                // 确认按钮
                Box(
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { onConfirmClick() }
                        )
                        .align(Alignment.CenterHorizontally)
                        .height(50.dp)
                        .width(120.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(
                            R.drawable.ic_ai_chat_level_bt_bg
                        ),
                        contentDescription = null,
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier.fillMaxSize()
                    )
                    Text(
                        text = btTitle,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
        }
    }
}

/**
 * Dims the screen and shows a target icon with a finger on top of it near the bottom.
 * onBackgroundClick is called only from that icon group.
 */
@Composable
fun EditGuideOverLay(
    onBackgroundClick: () -> Unit = {},
) {
    // The full-screen clickable has a no-op handler, so taps outside the icon group are consumed
    // and do nothing.
    val interactionBgSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionBgSource,
                indication = null,
                onClick = {}
            )
            .background(Color.Black.copy(alpha = 0.5f)),
        contentAlignment = Alignment.BottomCenter
    ) {
        // clickable comes before padding, so the 20 dp bottom padding is part of the tap area that
        // calls onBackgroundClick.
        val interactionSource = remember { MutableInteractionSource() }
        // Main Content Container
        Box(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null, // 无点击波纹
                    onClick = { onBackgroundClick() }
                ).padding(
                    bottom = 20.dp
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // 底层：目标图标
            Image(
                painter = painterResource(id = R.drawable.ic_ai_chat_edit_guide_target),
                contentDescription = null,
                modifier = Modifier
                    .size(50.dp)
                    .align(Alignment.TopStart)
            )

            // 顶层：手指图标
            Image(
                painter = painterResource(id = R.drawable.ic_ai_chat_edit_guide_finger),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 12.dp, top = 20.dp) // 覆盖在 target 上方一点，模拟点击效果
                    .width(62.dp)
                    .height(64.dp)
                    .align(Alignment.TopCenter)
            )
        }
    }

}
