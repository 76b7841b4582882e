/*
 * Two Compose progress bars are defined here, one plain and one with a knob and labels.
 * GradientProgressBar clamps a 0..1 fraction, animates it, and fills that share of a clipped box
 * with a horizontal gradient. LevelDialogProgressBar takes a value in min..max, turns the animated
 * value into a fraction for the gradient fill, and draws the knob through drawProgressGlow on a
 * Canvas laid over the track. When dragging is enabled, gestures write into a local draggedValue
 * that drives the animation during the drag. The final value is reported through onValueChange
 * only when the drag ends, and outside changes to progress are copied in only while no drag is
 * active.
 */
package com.obrovan.library.titlebar.compose.compose

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obrovan.library.R
import theme.ThemeColors
import kotlin.math.roundToInt

/**
 * Here progress is a fraction, not a value in a range: 1.3 is clamped to 1 and fills the whole
 * width, and -0.2 is clamped to 0 and leaves the bar empty.
 */
@Composable
fun GradientProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    size: Dp = 8.dp,
    cornerRadius: Dp = 4.dp,
    backgroundColor: Color = Color.Transparent,
    colors: List<Color> = listOf(Color(0xFF00C6FF), Color(0xFF0072FF)),
    isEnabled: Boolean = true
) {
    // Reading animatedProgress.value in the child modifier recomposes the fill on each animation
    // frame, so it eases to a new value over 400 ms instead of jumping.
    val animatedProgress = androidx.compose.animation.core.animateFloatAsState(
        targetValue = progress.coerceIn(0f, 1f),
        animationSpec = androidx.compose.animation.core.tween(
            durationMillis = 400
        ),
        label = "GradientProgress"
    )

    // The outer clip gives the background and the inner fill the same rounded outline.
    // Modifier.size sets both width and height to size unless the caller's modifier already fixes
    // them.
    Box(
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(cornerRadius))
            .background(backgroundColor)
    ) {
        // The fill's width is the animated fraction of the outer width, so 0.25 on a 200 px bar
        // gives 50 px.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(animatedProgress.value)
                .background(
                    Brush.horizontalGradient(colors),
                    shape = RoundedCornerShape(cornerRadius)
                )
        )
    }
}





/**
 * Unlike GradientProgressBar, progress here is in the same units as min and max, and the max label
 * prints max rounded to an integer.
 */
@Composable
fun LevelDialogProgressBar(
    progress: Float,
    max: Float = 100f,
    min: Float = 0f,
    onValueChange: ((Float) -> Unit)? = { it },  // 如果不想处理值的变化，将其设为 null 或者 { /* 不做任何处理 */ }
    modifier: Modifier = Modifier,
    trackColor: Color = Color.White,
    glowColor: Color = Color.Black,
    knobColor: Color = Color.White,
    textColor: Color = Color.White.copy(alpha = 0.5f),
    trackHeight: Float = 2f,
    thumbRadius: Float = 3f,
    duration: Int = 300,
    enableDrag: Boolean = false,
    showValue: Boolean = true
) {


    // 拖动状态和值
    val isDragging = remember { mutableStateOf(false) }
    // This state is remembered once from the first progress value and is kept current afterwards
    // only by the LaunchedEffect below.
    val draggedValue = remember { mutableStateOf(progress) }
    // The width stays 0 until the first layout pass, which is why the label that follows the knob
    // is hidden until then.
    val progressBarWidth = remember { mutableStateOf(0f) }
    // pointerInput(Unit) is never restarted, so the drag handlers read the callback and the bounds
    // through these holders to see the latest arguments.
    val currentOnValueChange = rememberUpdatedState(onValueChange)
    val currentMax = rememberUpdatedState(max)
    val currentMin = rememberUpdatedState(min)

    // 同步外部进度变化
    LaunchedEffect(progress) {
        // Skipping the copy during a drag stops outside updates from snapping the knob back
        // mid-gesture. A value skipped this way is not applied later unless progress changes
        // again.
        if (!isDragging.value) {
            draggedValue.value = progress
        }
    }

    // 初始化动画进度
    val animatedProgress = animateFloatAsState(
        targetValue = if (isDragging.value) draggedValue.value else progress,
        animationSpec = tween(durationMillis = duration, easing = FastOutSlowInEasing),
        label = "progress_animation"
    )

    // 计算进度比例
    val progressFraction = if (max > min) {
        ((animatedProgress.value - min) / (max - min)).coerceIn(0f, 1f)
    } else {
        // A range where max <= min shows an empty bar instead of dividing by zero or a negative
        // span. With min 0 and max 100, a value of 25 gives 0.25.
        0f
    }

    // 计算像素值
    val trackHeightPx = with(LocalDensity.current) { trackHeight.dp.toPx() }
    // Track height and thumb radius arrive as plain numbers of dp and are converted here to pixels
    // for DrawScope.
    val thumbRadiusPx = with(LocalDensity.current) { thumbRadius.dp.toPx() }


    // The font family is rebuilt from the resource on each composition and is shared by all three
    // labels.
    val customFont = FontFamily(
        Font(R.font.syh_regular)
    )

    // size(34.dp) comes after fillMaxWidth and is coerced to the fixed width it inherits, so in
    // effect it only sets a 34 dp height. onGloballyPositioned records the resulting width in
    // pixels.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .size(34.dp)
            .onGloballyPositioned { coordinates ->
                progressBarWidth.value = coordinates.size.width.toFloat()
            }
    ) {
        // 绘制底部进度条背景
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .size(trackHeight.dp)
                .align(Alignment.Center)
                .background(
                    color = trackColor,
                    shape = RoundedCornerShape(trackHeight.dp / 2)
                )
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(trackHeight.dp / 2),
                    clip = false
                )
        ) {
            // 绘制渐变进度
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(progressFraction)
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                ThemeColors.gradientStartColor(),
                                ThemeColors.gradientEndColor()
                            )
                        ),
                        shape = RoundedCornerShape(trackHeight.dp / 2)
                    )
            )
        }

        // 处理拖动手势
        val dragModifier = if (enableDrag && onValueChange != null) {
            // The Unit key keeps one gesture detector for the composable's lifetime; it reads
            // max, min and onValueChange through updated state, so later changes to them are
            // seen by the drag.
            Modifier.pointerInput(Unit) {
                // The drag maps x over the full width to min..max and clamps to that range; with
                // min 20, max 100 on a 200 px canvas, x = 50 gives 40. size here is the pointer
                // area's pixel size, not the size parameter.
                detectDragGestures(
                    onDragStart = { offset ->
                        isDragging.value = true
                        val newValue = currentMin.value + (offset.x / size.width) * (currentMax.value - currentMin.value)
                        draggedValue.value = newValue.coerceAtLeast(currentMin.value).coerceAtMost(currentMax.value)
                    },
                    onDragEnd = {
                        isDragging.value = false
                        currentOnValueChange.value?.invoke(draggedValue.value)
                    },
                    onDragCancel = {
                        isDragging.value = false
                    },
                    onDrag = { _, dragAmount ->
                        val newValue = draggedValue.value + (dragAmount.x / size.width) * (currentMax.value - currentMin.value)
                        draggedValue.value = newValue.coerceAtLeast(currentMin.value).coerceAtMost(currentMax.value)
                    }
                )
            }
        } else {
            // With dragging disabled or no callback, the Canvas gets no pointer handling and the
            // bar only displays values.
            Modifier
        }

        // 绘制进度条和拖动滑块
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .size(34.dp)
                .then(dragModifier)
        ) {
            // The knob uses the same animated value and the same min..max as the gradient fill, so
            // its centre sits on the fill's right edge.
            drawProgressGlow(
                progress = animatedProgress.value,
                max = max,
                min = min,
                trackHeight = trackHeightPx,
                glowColor = glowColor,
                knobColor = knobColor,
                thumbRadius = thumbRadiusPx
            )
        }

        // 显示当前值
        if (showValue) {
            // 在一侧显示进度值
            Text(
                text = "${animatedProgress.value.roundToInt()}",
                color = textColor,
                fontSize = 12.sp,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(y = (-8).dp),
                textAlign = TextAlign.Center,
                fontFamily = customFont
            )
        } else {
            // 仅在进度条上方显示当前值
            if (progressBarWidth.value > 0) {
                // This is the knob's x position in pixels: a 300 px bar at fraction 0.5 gives 150.
                // The 24 dp label is shifted left by 12 dp so that it is centred over that point.
                val thumbPosition = progressBarWidth.value * progressFraction
                Text(
                    text = "${animatedProgress.value.roundToInt()}",
                    color = textColor,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .offset(
                            x = with(LocalDensity.current) {
                                (thumbPosition - 12.dp.toPx()).toDp()
                            },
                            y = (-8).dp
                        )
                        .width(24.dp),
                    textAlign = TextAlign.Center,
                    fontFamily = customFont
                )
            }
        }

        // 显示最大值
        Text(
            text = "${max.roundToInt()}",
            color = textColor,
            fontSize = 12.sp,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(y = (-8).dp),
            fontFamily = customFont
        )
    }
}

// 绘制进度条和发光效果的逻辑
private fun DrawScope.drawProgressGlow(
    progress: Float,
    max: Float,
    min: Float,
    trackHeight: Float,
    glowColor: Color,
    knobColor: Color,
    thumbRadius: Float,
) {
    // 计算实际比例
    val progressFraction = if (max > min) {
        ((progress - min) / (max - min)).coerceIn(0f, 1f)
    } else {
        // This matches the fraction rule in LevelDialogProgressBar, so a degenerate range gives
        // fraction 0 and no knob is drawn.
        0f
    }

    // 计算垂直中心位置
    val centerY = size.height / 2


    // No knob is drawn at fraction 0, for example when progress equals min. Otherwise three
    // circles are layered at the fill edge: a faint dark shadow 2 px lower and 2 px wider, then a
    // white ring at thumbRadius, then knobColor at 3 px less radius.
    if (progressFraction > 0) {
        // 发光效果
        val knobX = size.width * progressFraction


        // 阴影
        drawCircle(
            color = Color.Black.copy(alpha = 0.1f),
            radius = thumbRadius + 2f,
            center = Offset(knobX, centerY + 2f)
        )

        // 白色边框
        drawCircle(
            color = Color.White,
            radius = thumbRadius,
            center = Offset(knobX, centerY)
        )

        // 拖动滑块
        drawCircle(
            color = knobColor,
            radius = thumbRadius - 3f,
            center = Offset(knobX, centerY)
        )
    }
}
