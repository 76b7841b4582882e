/*
 * Swipe parameters for a game action: direction holds one of the direction strings below, and
 * minimumDistance is the minimum swipe distance, defaulting to 0.12.
 */
package com.calvatec.app.game.config.model

/**
 * 强类型滑动参数。
 */
data class SwipeActionData(
    val direction: String = "",
    val minimumDistance: Float = 0.12f
) {
    /**
     * The eight directions cover the four axes and the four diagonals; the default direction is
     * the empty string, which equals none of them.
     */
    companion object {
        /** 滑动方向：上。 */
        const val DIRECTION_UP = "up"

        /** 滑动方向：右上。 */
        const val DIRECTION_UP_RIGHT = "up_right"

        /** 滑动方向：下。 */
        const val DIRECTION_DOWN = "down"

        /** 滑动方向：左下。 */
        const val DIRECTION_DOWN_LEFT = "down_left"

        /** 滑动方向：左。 */
        const val DIRECTION_LEFT = "left"

        /** 滑动方向：左上。 */
        const val DIRECTION_UP_LEFT = "up_left"

        /** 滑动方向：右下。 */
        const val DIRECTION_DOWN_RIGHT = "down_right"

        /** 滑动方向：右。 */
        const val DIRECTION_RIGHT = "right"
    }
}
