/*
 * Describes one interactive rectangle on a segment, given by x, y, width and height, with a type
 * string, an untyped payload, rewards, an optional paid unlock and the id of the next segment.
 * Every field has a default, so it can be built with no arguments.
 */
package com.calvatec.app.game.config.model

data class InteractionSegmentConfig(
    val id: String = "",
    val textKey: String = "",
    val x: Float = 0f,
    val y: Float = 0f,
    val width: Float = 0f,
    val height: Float = 0f,
    val type: String = "",
    val data: Any? = null,
    val rewards: List<RewardConfig> = emptyList(),
    val paidUnlock: PaidUnlockConfig? = null,
    val nextSegmentId: String = "",
) {
    /**
     * These are the values type is meant to hold, but type is a plain String, so nothing here
     * restricts it to them.
     */
    companion object {
        const val TYPE_CLICK = "click"
        const val TYPE_LONG_PRESS = "long_press"
        const val TYPE_ITEM_SWIPE = "item_swipe"
        const val TYPE_CAMERA_SWIPE = "camera_swipe"
    }
}
