/*
 * Launches one child coroutine per card in the receiver scope, so the three card animations run at
 * the same time; the drag offsets and the swiping flag are then written straight away, without
 * waiting for any of those animations to finish.
 */
package com.calvatec.app.ai.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 让没动到数据初始化
 */
suspend fun CoroutineScope.resetSwipeCard(
    firstCard: Animatable<Float, AnimationVector1D>,
    secondCard: Animatable<Float, AnimationVector1D>,
    thirdCard: Animatable<Float, AnimationVector1D>,
    dragX: MutableState<Float>,
    dragY: MutableState<Float>,
    swiping: MutableState<Boolean>
) {
    launch { animateFirstOffset(firstCard) }
    launch { animateSecondOffset(secondCard) }
    launch { animateCardToCenter(thirdCard) }
    // 重置拖拽状态
    writeDragXValue(dragX, 0f)
    writeDragYValue(dragY, 0f)
    assignFlagState(swiping, false)
}
