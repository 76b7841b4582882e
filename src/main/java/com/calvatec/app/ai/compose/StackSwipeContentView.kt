/*
 * Builds two swipeable card stacks in Compose and a clipping modifier, all backed by plain state
 * holders read and written through one-line helper functions. SwipeCardStack keeps its own copy of
 * the card list and draws it back to front with the first card on top. Only the top card can be
 * dragged: a long enough drag flies it off screen, drops it from the list and reports what
 * remains, while a short one springs back. StackSwipeContentView does the same for images, but
 * treats the last list element as the top, drags only horizontally and runs the fling from a
 * LaunchedEffect that exists only while a swipe is flagged. Drag offsets and animatables belong to
 * whichever item is on top at the moment, so each swipe resets them after the list shrinks.
 */
package com.calvatec.app.ai.compose

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.blankj.utilcode.util.ScreenUtils
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * One-line wrappers around a state's value. A read made during composition or inside a
 * graphicsLayer block subscribes that scope to the state, so later writes update it.
 */
fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
fun readScaleState(state: State<Float>): Float = state.value
fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value
fun assignFlagValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
fun readFloatState(state: MutableState<Float>): Float = state.value
fun writeFloatState(state: MutableState<Float>, value: Float) {
    state.value = value
}
fun <T> readCardList(state: MutableState<List<T>>): List<T> = state.value
fun <T> writeCardList(state: MutableState<List<T>>, list: List<T>) {
    state.value = list
}
fun readDragX(state: MutableState<Float>): Float = state.value
fun writeDragX(state: MutableState<Float>, value: Float) {
    state.value = value
}
fun readDragY(state: MutableState<Float>): Float = state.value
fun writeDragY(state: MutableState<Float>, value: Float) {
    state.value = value
}
fun readSwipingFlag(state: MutableState<Boolean>): Boolean = state.value

// Clips the content to a rounded rectangle whose bottom-right corner is cut out by an S-shaped step.
fun Modifier.clipExactRightBottomSShape(
    topRightRadius: Dp     = 20.dp,
    bottomRightRadius: Dp  = 35.dp,
    sWidth: Dp             = 80.dp,
    sHeight: Dp            = 70.dp
): Modifier = this.drawWithCache {
    // The Dp sizes are turned into pixels for the current density inside the cache block, so the
    // path is rebuilt only when the size or the state read here changes.
    val rTR = with(this) { topRightRadius.toPx() }
    val rBR = with(this) { bottomRightRadius.toPx() }
    val sW  = with(this) { sWidth.toPx() }
    val sH  = with(this) { sHeight.toPx() }

    val path = Path()
    val w = size.width
    val h = size.height

    // Traced with the default sizes at density 1 on a 300x400 box: the top corners use radius 20,
    // the right edge runs down to y 310, and an inner arc ends at (280, 330).
    path.moveTo(0f, rTR)
    path.arcTo(Rect(0f, 0f, rTR * 2, rTR * 2), 180f, 90f, false)
    path.lineTo(w - rTR, 0f)
    path.arcTo(Rect(w - rTR * 2, 0f, w, rTR * 2), 270f, 90f, false)

    val rightStartY = h - sH
    path.lineTo(w, rightStartY - rTR)
    path.arcTo(
        Rect(w - rTR * 2, rightStartY - rTR * 2, w, rightStartY),
        0f, 90f, false
    )
    // With the numbers above, stepX is 200 and curveX is 165. The two quadratic curves go down to
    // (165, 365) and then to (130, 400), so the area right of x 130 and below y 330 is cut away.
    val stepX = w - rTR - sW
    path.lineTo(stepX, rightStartY)
    val curveX = stepX - rBR
    path.quadraticTo(curveX, rightStartY, curveX, h - rBR)
    path.quadraticTo(curveX, h, stepX - rBR * 2, h)
    // The bottom edge and the bottom-left arc reuse the top-right radius, not bottomRightRadius.
    path.lineTo(rTR, h)
    path.arcTo(Rect(0f, h - rTR * 2, rTR * 2, h), 90f, 90f, false)
    path.close()

    // Only drawContent is clipped, so touches still reach the full rectangle.
    onDrawWithContent {
        clipPath(path) {
            this@onDrawWithContent.drawContent()
        }
    }
}

@Composable
fun <T> SwipeCardStack(
    modifier: Modifier = Modifier,
    cards: List<T> = emptyList(),
    onSwipeComplete: (T, List<T>) -> Unit = { _, _ -> },
    onNewCardDisplayed: (T) -> Unit = {},
    content: @Composable (T, Boolean, Boolean, Int) -> Unit
) {
    // Keyed on cards, so passing a new list instance resets the stack, while swipes only change
    // this local copy.
    val cardListState   = remember(cards) { mutableStateOf(cards) }
    val cardList        = readCardList(cardListState)
    // An empty list returns before anything is emitted, so no Box, effect or gesture handler
    // exists until cards arrive.
    val currentCard     = cardList.firstOrNull() ?: return

    // Raw finger offsets, kept apart from the Animatables below. The top card's position is the
    // sum of both.
    val offsetX = remember { mutableStateOf(0f) }
    val offsetY = remember { mutableStateOf(0f) }

    val offsetAnimX     = remember { Animatable(0f) }
    val offsetAnimY     = remember { Animatable(0f) }
    val offsetAnimTilt  = remember { Animatable(0f) }
    val coroutineScope  = rememberCoroutineScope()

    // Distance along X that a swiped card flies before it is dropped.
    val cardSize        = ScreenUtils.getScreenWidth()
    val stackOffset     = 8.dp

    val previewCards = readCardList(cardListState)
    // Keyed on the list value, so this re-runs after every swipe and reports the card now on top,
    // the first of the remaining list.
    LaunchedEffect(previewCards) {
        if (readCardList(cardListState).isNotEmpty()) onNewCardDisplayed(readCardList(cardListState).first())
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        val isSwiping = remember { mutableStateOf(false) }
        // The top card's pass has index totalCards - 1, because the reversed list is iterated.
        val totalCards = readCardList(cardListState).size
        // The list is drawn from its end, so its first card (the one a swipe drops) is drawn last,
        // on top, and is the one that can be dragged.
        val lastIndex = totalCards - 1

        readCardList(cardListState).asReversed().forEachIndexed { index, card ->

            val isTop      = index == lastIndex
            // With three cards, the indices are 0, 1 and 2. The top (2) gets layerIndex 2 and a
            // shift of 16dp, the second (1) gets 8dp, and the third (0) gets layerIndex 0 and no
            // shift, so the front card sits lowest and the others peek out above it.
            val isSec      = index == totalCards - 2
            val isSecSec   = index == totalCards - 3

            val layerIndex = when {
                isTop -> 2
                isSec -> 1
                else     -> 0
            }

            Log.i("SwipeCardStack", "index:$index")

            // Scales of 1, 0.99 and 0.98 animate over 300 ms whenever a card moves up a layer
            // after a swipe.
            val targetScale = when {
                isTop    -> 1f
                isSec    -> 0.99f
                else     -> 0.98f
            }
            val animatedScale = animateFloatAsState(
                targetValue   = targetScale,
                animationSpec = tween(300, easing = LinearOutSlowInEasing),
                label         = "scaleAnim"
            )

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Only the top card follows the finger. Its rotation adds a twentieth of
                        // the raw X drag in degrees, so a 300 px drag tilts it by 15.
                        translationX = if (isTop)
                            readDragX(offsetX)+offsetAnimX.value
                        else
                            0f
                        translationY = (if (isTop || isSec || isSecSec) stackOffset.toPx() * layerIndex else 0f) +
                                (if (isTop) readDragY(offsetY)+offsetAnimY.value else 0f)
                        rotationZ = if (isTop) offsetAnimTilt.value + readDragX(offsetX)/20f else 0f
                        scaleX = readScaleState(animatedScale)
                        scaleY = readScaleState(animatedScale)

                    }
                    .zIndex( index.toFloat() )
                    .pointerInput(isTop) {
                        // The block is keyed on isTop, so it restarts when this card becomes the
                        // top one; the other cards install no detector.
                        if (isTop) {
                            // The swipe fires when either axis passes 150 px and more than one
                            // card is left, so the last card always springs back. For example, x
                            // -20 and y 200 swipes the card out to the left.
                            detectDragGestures(
                                onDragEnd = {
                                    val x = readDragX(offsetX)
                                    val y = readDragY(offsetY)
                                    if ((abs(x) > 150f || abs(y) > 150f) && readCardList(cardListState).size > 1) {
                                        // Order matters: the card flies out, the list drops it,
                                        // and the caller is told. The shared offsets are only
                                        // zeroed after that, so the next top card starts centered.
                                        coroutineScope.launch {
                                            // Direction comes from X alone: any drag with X not
                                            // above zero flies left, including a purely vertical
                                            // one.
                                            val direction = if (readDragX(offsetX) > 0f) 1f else -1f
                                            offsetAnimX.animateTo(direction * cardSize, tween(300))
                                            // drop(1) removes the front card, the one drawn on
                                            // top.
                                            val remaining = readCardList(cardListState).drop(1)
                                            writeCardList(cardListState, remaining)
                                            // currentCard was captured in the composition in which
                                            // this handler was built. It is the front card at that
                                            // time.
                                            onSwipeComplete(currentCard, remaining)
                                            offsetAnimX.snapTo(0f)
                                            offsetAnimY.snapTo(0f)
                                            offsetAnimTilt.snapTo(0f)
                                            writeDragX(offsetX, 0f)
                                            writeDragY(offsetY, 0f)
                                            setFlagState(isSwiping, false)
                                        }
                                    } else {
                                        // A short drag animates back to the center. The raw drag
                                        // values are moved into the animated offsets first, so
                                        // the card does not jump.
                                        coroutineScope.launch {
                                            offsetAnimX.snapTo(readDragX(offsetX))
                                            offsetAnimY.snapTo(readDragY(offsetY))
                                            offsetAnimTilt.snapTo(readDragX(offsetX) / 20f)
                                            writeDragX(offsetX, 0f)
                                            writeDragY(offsetY, 0f)
                                            // Each animateTo suspends until it finishes, so X,
                                            // then Y, then the tilt return one after another, not
                                            // together.
                                            offsetAnimX.animateTo(0f)
                                            offsetAnimY.animateTo(0f)
                                            offsetAnimTilt.animateTo(0f)
                                            setFlagState(isSwiping, false)
                                        }
                                    }
                                },
                                onDrag = { change, dragAmount ->
                                    change.consume()
                                    writeDragX(offsetX, readDragX(offsetX) + dragAmount.x)
                                    writeDragY(offsetY, readDragY(offsetY) + dragAmount.y)
                                    setFlagState(isSwiping, true)
                                }
                            )
                        }
                    }
                    .clip(RoundedCornerShape(20.dp))
            ) {

                // The index passed here counts in reversed order, so the top card has totalCards -
                // 1. The swiping flag is true from the first drag event until the release
                // animation ends.
                content(card, readSwipingFlag(isSwiping), isTop, index)
                // ★ Lớp che bóng — đơn giản, không transition
                if (!isTop) {
                    // Cards under the top one get a 10dp dark gradient along their top edge.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(10.dp)
                            .align(Alignment.TopCenter)
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        Color.Black.copy(alpha = 0.3f), // Alpha càng cao thì càng tối
                                        Color.Transparent
                                    )
                                )
                            )
                    )
                }
            }


        }
    }

}

@Composable
fun StackSwipeContentView(
    items: List<Any>,
    modifier: Modifier = Modifier,
    y_offset_px: Dp = 10.dp
) {
    // Not keyed, so items is read only on the first composition, and later changes to the
    // parameter are ignored.
    val item_list = remember { mutableStateOf(items) }
    val size = item_list.value.size
    // One horizontal offset, used only by the item currently on top.
    val animatedOffsetX = remember { Animatable(0f) }
    val isSwiping = remember { mutableStateOf(false) }
    val direction = remember { mutableStateOf(1f) }
    val coroutineScope = rememberCoroutineScope()
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // Iterating the reversed list makes index 0 the last element of item_list. That is the
        // only draggable item, and it has the highest zIndex.
        item_list.value.reversed().forEachIndexed { index, item_orm ->
            val is_first = index == 0
            // Every item below the top gets the same shift of y_offset_px times the list size.
            // Three items at 10dp put the lower two at 30dp.
            val animatedOffsetY by animateDpAsState(
                targetValue = if(is_first) 0.dp else y_offset_px * size,
                label = "y_offset"
            )
            // Reading the value here recomposes on every drag frame.
            val offsetX = if (is_first) animatedOffsetX.value else 0f
            // zIndex is size - index, so the top item (index 0) gets the highest value.
            Box(
                modifier = Modifier
                    .zIndex((size - index).toFloat())
                    .graphicsLayer {
                        translationX = offsetX
                        translationY = animatedOffsetY.toPx()
                    }
                    .fillMaxSize()
                    .then(
                        if (is_first) {
                            // The detector is keyed on the item and the swipe flag, so it restarts
                            // when the top item changes or a fling starts or ends.
                            val keys_isSwiping = readBooleanState(isSwiping)
                            val pointerInputModifier = Modifier.pointerInput(item_orm, keys_isSwiping) {
                                // Each drag event launches a snap that adds its X delta, and Y
                                // movement is ignored.
                                detectDragGestures(
                                    onDragEnd = {
                                        if (animatedOffsetX.value > 100f) {
                                            writeFloatState(direction,1f)
                                            assignFlagValue(isSwiping, true)
                                        } else if (animatedOffsetX.value < -100f) {
                                            writeFloatState(direction,-1f)
                                            assignFlagValue(isSwiping, true)
                                        } else {
                                            // A shorter drag animates back to 0 with the default
                                            // spring.
                                            coroutineScope.launch { animatedOffsetX.animateTo(0f) }
                                        }
                                    },
                                    onDragCancel = {
                                        coroutineScope.launch { animatedOffsetX.animateTo(0f) }
                                    },
                                    onDrag = { _, drag_amount ->
                                        coroutineScope.launch { animatedOffsetX.snapTo(animatedOffsetX.value + drag_amount.x) }
                                    })
                            }
                            pointerInputModifier
                        } else {
                            Modifier
                        }
                    )
            ) {
                AsyncImage(
                    model = item_orm,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
    // The effect exists only while a fling is flagged and restarts if the list or the direction
    // changes.
    if(readBooleanState(isSwiping)){
        LaunchedEffect(item_list.value, readFloatState(direction)) {
            // Flies to 1200 px right or left in 280 ms.
            val target = readFloatState(direction) * 1200f
            animatedOffsetX.animateTo(target, tween(280))
            // The last element is dropped before the offset snaps back, so the next item never
            // shows at the flung position.
            item_list.value = item_list.value.dropLast(1)
            animatedOffsetX.snapTo(0f)
            // Clearing the flag removes this effect from composition.
            assignFlagValue(isSwiping,false)
        }
    }
}
