/*
 * Holds two groups of top-level string constants, SCENE_ values and TRACK_ values, each a
 * lowercase snake_case string. As const val declarations they are inlined into each caller at
 * compile time. Changing one therefore needs its users recompiled and alters the exact string
 * every caller uses.
 */
package com.calvatec.app.util

/**
 * These scene strings are separate from the PAY_ORDER_FROM_SCENE_ literals that ThirdPayApi
 * compares fromScene against.
 */
const val SCENE_AI_DIAM = "ai_diam"
const val SCENE_PAYWALL = "paywall"
const val SCENE_FULL_UNLOCK = "full_unlock"
const val SCENE_MEMBERSHIP = "membership"
const val SCENE_LOWPRICE_RESERVE = "lowprice_reserve"
const val SCENE_PROFILE = "profile"
const val SCENE_HOME_POPUP = "home_popup"
const val SCENE_PREORDER_DRAMA_DETAIL = "preorder_drama_detail"
const val SCENE_PAYWALL_POPUP = "paywall_popup"
const val SCENE_PREORDER_PAGE = "preorder_page"
const val SCENE_PROFILE_POPUP = "profile_popup"

const val TRACK_AMOUNT = "amount"
/**
 * Same text as the drama_id key that ThirdPayApi puts in extra_info, though that code writes its
 * own literal.
 */
const val TRACK_DRAMA_ID = "drama_id"
const val TRACK_COIN = "coin"
const val TRACK_SOURCE_PAGE_P1 = "source_page_p1"
const val TRACK_SOURCE_PAGE_P2 = "source_page_p2"
const val TRACK_POSITION_DRAMA = "position_drama"
const val TRACK_SCENE = "scene"
const val TRACK_DIAM = "diam"
const val TRACK_WAY = "way"
const val TRACK_PAY_SKU = "pay_sku"
const val TRACK_BONUS = "bonus"
const val TRACK_PUSH = "push"
const val TRACK_SKU_TEMPLATE_ID = "sku_template_id"
const val TRACK_CAMPAIGN_NAME = "campaign_name"
const val TRACK_SKU_TEMPLATE_NAME = "sku_template_name"
const val TRACK_HOME_PAGE_TAB = "home_page_tab"
const val TRACK_USER_SEGMENT_ID = "user_segment_id"
const val TRACK_HOME_PAGE_MODULE_NAME = "home_page_module_name"
const val TRACK_HOME_PAGE_MODULE_TYPE = "home_page_module_type"
const val TRACK_TYPE = "type"
const val TRACK_DP_CHANNEL = "dp_channel"
const val TRACK_VIP_TYPE = "vip_type"
