/*
 * Draws a chat-style typing indicator: a rounded bubble holding three small dots that fade in and
 * out one after another. The three Animatable values are created once with remember and shared
 * between the LaunchedEffect loop, which drives them, and the Row, which reads each value as a
 * dot's alpha. Because every dot starts at 0f, the dots are invisible until their first fade-in,
 * and after each cycle they rest at 0.3f.
 */
package com.obrovan.library.titlebar.compose.loading

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun TypingBubble(
    modifier: Modifier = Modifier,
    color: Color = Color(0xFF4E91FE)
) {
    // 3個點的透明度動畫
    val infiniteTransition = remember { List(3) { Animatable(0f) } }

    // 啟動動畫
    LaunchedEffect(Unit) {
        // Each pass launches the three fades and then waits a fixed 1000 ms. Dot i starts after
        // i*200 ms and fades for 300+300 ms, so dot 2 finishes at 400+600 = 1000 ms, exactly when
        // the next pass begins. The loop and its child launches are cancelled when the bubble
        // leaves composition.
        while (true) {
            // Each launch returns immediately, so all three delays count from the same moment,
            // which produces the staggered wave instead of one dot after another.
            infiniteTransition.forEachIndexed { index, animatable ->
                launch {
                    // 每個點延遲後開始動畫
                    delay(index * 200L)

                    // 淡入到完全不透明
                    animatable.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(
                            durationMillis = 300,
                            easing = LinearEasing
                        )
                    )

                    // 淡出到半透明
                    animatable.animateTo(
                        targetValue = 0.3f,
                        animationSpec = tween(
                            durationMillis = 300,
                            easing = LinearEasing
                        )
                    )
                }
            }

            // 等待所有點動畫完成後重新開始
            delay(1000L)
        }
    }

    // The padding comes before the background, so the 60 dp end gap stays outside the painted
    // bubble.
    Box(
        modifier = modifier
            .height(50.dp)
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = 60.dp,
                bottom = 0.dp
            )
            .background(
                color = Color.aa(),
                shape = RoundedCornerShape(
                    topStart = 4.dp,
                    topEnd = 20.dp,
                    bottomEnd = 20.dp,
                    bottomStart = 20.dp
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Reading animatable.value here recomposes the dots on every animation frame.
            infiniteTransition.forEach { animatable ->
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .alpha(animatable.value)
                        .background(
                            color = color,
                            shape = CircleShape
                        )
                )
            }
        }
    }
}
