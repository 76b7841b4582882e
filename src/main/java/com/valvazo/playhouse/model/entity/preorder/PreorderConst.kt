/*
 * Gathers the string codes that preorder data carries: preorder types, button states, price
 * display modes, player types, episode states and a drama status.
 */
package com.valvazo.playhouse.model.entity.preorder

/**
 * Each value is a compile-time constant, so it is inlined at each use and can label a when branch.
 */
object PreorderConst {
    const val TYPE_ONGOING = "PREORDER_TYPE_ONGOING"
    const val TYPE_COMING_SOON = "PREORDER_TYPE_COMING_SOON"

    const val CTA_STATUS_PREORDER_NOW = "PREORDER_CTA_STATUS_PREORDER_NOW"
    const val CTA_STATUS_PREORDERED = "PREORDER_CTA_STATUS_PREORDERED"
    const val CTA_STATUS_REMIND_ME = "PREORDER_CTA_STATUS_REMIND_ME"
    const val CTA_STATUS_RESERVED = "PREORDER_CTA_STATUS_RESERVED"

    const val PRICE_PRICE = "PRICE_DISPLAY_TYPE_PRICE"
    const val PRICE_VIP_FREE = "PRICE_DISPLAY_TYPE_FREE_FOR_VIP"
    const val PRICE_HIDDEN = "PRICE_DISPLAY_TYPE_HIDDEN"

    const val PLAYER_TRAILER = "PREORDER_PLAYER_TYPE_TRAILER"
    const val PLAYER_EPISODE = "PREORDER_PLAYER_TYPE_EPISODE"

    const val EP_UNLOCKED = "PREORDER_EPISODE_STATUS_UNLOCKED"
    const val EP_LOCKED = "PREORDER_EPISODE_STATUS_LOCKED"
    const val EP_NOT_RELEASED = "PREORDER_EPISODE_STATUS_NOT_RELEASED"

    const val DRAMA_STATUS_NORMAL = "DRAMA_STATUS_NORMAL"
}
