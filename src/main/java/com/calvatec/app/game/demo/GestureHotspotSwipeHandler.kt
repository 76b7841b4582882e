/*
 * Follows one pointer from press to release and turns the drag into a single GestureLogEntry, sent
 * through the callback currently held in onSwipeRef. The gesture is cancelled by a second pressed
 * pointer, a lost pointer or outside consumption. Otherwise it is judged on normalized distance,
 * on direction after a 30-degree snap toward the expected one, and on acceptCheck. progressState
 * is zeroed at the start and on every outcome except acceptance.
 */
package com.calvatec.app.game.demo

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import com.calvatec.app.game.demo.model.DemoSwipeDirection
import kotlin.math.floor
import unnamed.DemoHotspot
import unnamed.FloatValueHolder
import unnamed.GestureLogContext
import unnamed.GestureLogEntry
import unnamed.HotspotGesture
import unnamed.MathUtil
import unnamed.RememberedValue
import unnamed.SwipeAcceptCheck
import unnamed.SwipeDirectionMath
import unnamed.SwipeGesture

/**
 * 스와이프 제스처를 감지하고 거리/방향/정확도를 측정해 판정 결과를 콜백으로 전달한다.
 *
 * 포인터 이동 중 실시간 진행도(progress)를 보고한다. 수락 여부는 판정 시점의 [acceptCheck] 값으로 결정한다.
 */
internal class GestureHotspotSwipeHandler(
    private val swipeReference: Float,
    private val swipeInfo: DemoHotspot,
    private val swipeState: HotspotGesture,
    private val onSwipeEvent: GestureLogContext,
    private val gestureOutput: GestureLogContext,
    private val progressState: FloatValueHolder,
    private val onSwipeRef: RememberedValue<*>,
    private val acceptCheck: RememberedValue<*>,
) {
    // 포인터 입력 스코프 안에서 제스처 한 번을 처리한다.
    suspend operator fun AwaitPointerEventScope.invoke() {
        // With requireUnconsumed = false, tracking starts even if another handler already consumed
        // the press. Consuming it here marks the press as taken.
        val down = awaitFirstDown(requireUnconsumed = false)
        down.consume()
        var lastTrackedPos = down.position
        var moved = false

        progressState.set(0.0f)

        var cancelledReason: String? = null
        while (true) {
            val event = awaitPointerEvent()
            val changes = event.changes
            // This is checked before the tracked pointer, so a second pressed finger cancels the
            // swipe even when the first finger lifts in the same event.
            if (changes.any { it.id != down.id && it.pressed }) {
                cancelledReason = "SWIPE_CANCELLED_MULTI_TOUCH"
                break
            }

            val tracked = changes.firstOrNull { it.id == down.id }
            if (tracked == null) {
                cancelledReason = "SWIPE_CANCELLED_POINTER_LOST"
                break
            }

            val stillPressed = tracked.pressed
            // This handler consumes only after this check, so a consumed change here was taken by
            // something else.
            if (tracked.isConsumed) {
                cancelledReason = "SWIPE_CANCELLED_CONSUMED"
                break
            }

            lastTrackedPos = tracked.position
            // moved latches true once the distance from the press point reaches touchSlop, and it
            // stays true even if the finger returns to the start.
            if (!moved) {
                moved = (lastTrackedPos - down.position).getDistance() >= viewConfiguration.touchSlop
            }

            if (moved) {
                // With a 200 px reference, a 50 px drag gives 0.25 and a 300 px drag is clamped to
                // 1.0.
                val progress = MathUtil.clampFloat((lastTrackedPos - down.position).getDistance() / swipeReference, 0.0f, 1.0f)
                progressState.set(progress)
            }

            // Moves under slop and the release change are left unconsumed, so they still reach
            // other handlers.
            if (moved && stillPressed) {
                tracked.consume()
            }

            // The release change has already been processed above, so its position becomes the end
            // of the drag.
            if (!stillPressed) break
        }

        if (cancelledReason != null) {
            val callback = this@GestureHotspotSwipeHandler.onSwipeRef.value as Function1<GestureLogEntry, Any?>
            val invokeInfo = this@GestureHotspotSwipeHandler.swipeInfo.id
            val swipeStateInstance = this@GestureHotspotSwipeHandler.swipeState as SwipeGesture
            callback.invoke(
                GestureLogEntry(
                    reason = cancelledReason,
                    hotspotId = invokeInfo,
                    kind = "SWIPE",
                    success = false,
                    expectedDirection = swipeStateInstance.direction,
                    event = this@GestureHotspotSwipeHandler.onSwipeEvent,
                    output = this@GestureHotspotSwipeHandler.gestureOutput
                )
            )
            progressState.set(0.0f)
            return
        }

        if (!moved) {
            val swipeDistance = (lastTrackedPos - down.position).getDistance()
            val progressCallback = onSwipeRef.value as Function1<GestureLogEntry, Any?>
            progressCallback.invoke(
                GestureLogEntry(
                    reason = "SWIPE_RELEASED_BEFORE_SLOP",
                    hotspotId = swipeInfo.id,
                    kind = "SWIPE",
                    success = false,
                    expectedDirection = (swipeState as SwipeGesture).direction,
                    swipeDistance = swipeDistance,
                    event = onSwipeEvent,
                    output = gestureOutput
                )
            )
            progressState.set(0.0f)
            return
        }

        val dragOffset = lastTrackedPos - down.position
        val minDistance = (swipeState as SwipeGesture).minDistance
        val expectedDirection = swipeState.direction

        require(swipeReference > 0.0f) { "Swipe distance reference must be positive" }

        val dragX = dragOffset.x
        val dragY = dragOffset.y

        val actualDistance = Math.hypot(dragX.toDouble(), dragY.toDouble()).toFloat()

        // A drag that ends exactly at its start has no angle and is classed as UP.
        val actualDirection = if (dragX == 0.0f && dragY == 0.0f) {
            DemoSwipeDirection.UP
        } else {
            // Screen y grows downward, so straight down is 90 degrees. Adding 22.5 and flooring by
            // 45 gives eight sectors centred on each direction. For example, (10, 10) is 45
            // degrees and floor(67.5 / 45) = 1, which is DOWN_RIGHT. An angle of 350 degrees gives
            // 8, which % 8 wraps to RIGHT.
            val angle = Math.atan2(dragY.toDouble(), dragX.toDouble()).toFloat()
            val angleDegrees = (angle * 180.0 / Math.PI + 360.0) % 360.0
            val dragDirectionVal = floor((angleDegrees + 22.5) / 45.0)
            when (dragDirectionVal.toInt() % 8) {
                0 -> DemoSwipeDirection.RIGHT
                1 -> DemoSwipeDirection.DOWN_RIGHT
                2 -> DemoSwipeDirection.DOWN
                3 -> DemoSwipeDirection.DOWN_LEFT
                4 -> DemoSwipeDirection.LEFT
                5 -> DemoSwipeDirection.UP_LEFT
                6 -> DemoSwipeDirection.UP
                else -> DemoSwipeDirection.UP_RIGHT
            }
        }

        val dragMag = Math.hypot(dragX.toDouble(), dragY.toDouble()).toFloat()
        val finalAngleOffsetDegrees = if (dragMag == 0.0f) {
            180.0f
        } else {
            // The dot product with the unit vector at the expected angle, divided by the drag
            // length, is the cosine of the angle between them. Clamping keeps rounding inside the
            // domain of acos, so the offset falls between 0 and 180 degrees.
            val expectedX = SwipeDirectionMath.degrees(expectedDirection)
            val dotProduct = Math.cos(expectedX * Math.PI / 180.0) * dragX + Math.sin(expectedX * Math.PI / 180.0) * dragY
            val dotProductVal = MathUtil.clampDouble(dotProduct / dragMag, -1.0, 1.0)
            val finalAngle = Math.abs(Math.acos(dotProductVal) * 180.0 / Math.PI).toFloat()
            finalAngle
        }

        // Within 30 degrees the expected direction overrides the sector. With an expected angle of
        // 0, a drag of (10, 5) falls in DOWN_RIGHT, but at about 26.6 degrees off it still counts
        // as a match.
        val availableSwipeDirection = if (actualDistance > 0.0f && finalAngleOffsetDegrees <= 30.0f) expectedDirection else actualDirection
        // minDistance is measured in units of swipeReference. A 150 px drag over a 200 px
        // reference gives 0.75, which passes a minDistance of 0.5.
        val swipeRatio = actualDistance / swipeReference

        val directionMatch = availableSwipeDirection == expectedDirection
        val distanceMatch = swipeRatio >= minDistance
        val accepted = if (distanceMatch && directionMatch) {
            val acceptCheckVal = this@GestureHotspotSwipeHandler.acceptCheck.value as SwipeAcceptCheck
            acceptCheckVal.invoke(this@GestureHotspotSwipeHandler.swipeInfo.id, availableSwipeDirection, swipeRatio) as Boolean
        } else false

        // The order sets priority: a swipe that is both too short and off-direction logs
        // SWIPE_TOO_SHORT. SWIPE_REJECTED means only acceptCheck refused it.
        val failReason = when {
            accepted -> "SWIPE_ACCEPTED"
            swipeRatio < minDistance -> "SWIPE_TOO_SHORT"
            availableSwipeDirection != expectedDirection -> "SWIPE_DIRECTION_MISMATCH"
            else -> "SWIPE_REJECTED"
        }

        val progressVal = this@GestureHotspotSwipeHandler.onSwipeRef.value as Function1<GestureLogEntry, Any?>
        progressVal.invoke(
            GestureLogEntry(
                reason = failReason,
                hotspotId = this@GestureHotspotSwipeHandler.swipeInfo.id,
                kind = "SWIPE",
                success = accepted,
                expectedDirection = expectedDirection,
                actualDirection = actualDirection,
                availableActualDirection = availableSwipeDirection,
                availableAngleOffsetDegrees = finalAngleOffsetDegrees,
                swipeDistance = actualDistance,
                normalizedSwipeDistance = swipeRatio,
                event = this@GestureHotspotSwipeHandler.onSwipeEvent,
                output = this@GestureHotspotSwipeHandler.gestureOutput
            )
        )

        // On acceptance, the progress from the last move stays in place.
        if (!accepted) {
            progressState.set(0.0f)
        }
    }
}
