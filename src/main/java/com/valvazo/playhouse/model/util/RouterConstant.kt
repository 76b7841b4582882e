/*
 * Route path strings for app screens. They are grouped by their first path segment: app,
 * community, user, ai, debug and content. Because they are const val, they can be used as
 * compile-time constants, including in annotation arguments. Every path here is distinct, and
 * sub-screens extend their parent's path, as with /user/vip/history under /user/vip.
 */
package com.valvazo.playhouse.model.util

object RouterConstant {

    const val HOME_PATH = "/app/home"

    //App
    const val LANGUAGE_PATH = "/app/language"
    const val REWARD_PATH = "/app/reward"
    const val LOGIN_PATH = "/app/login"
    const val FORYOU_PATH = "/app/foryou"
    const val WEB_VIEW = "/app/webview"
    /**
     * A separate route from WEB_VIEW; the two paths differ and must not be swapped.
     */
    const val WEB_OUTER_VIEW = "/app/outer_web_view"
    const val SEARCH_PATH = "/app/search"

    //社区剧
    const val COMMUNITY_VIDEO_LIST_PATH = "/community/ai/video_list"
    const val COMMUNITY_VIDEO_PLAY_PATH = "/community/video_play"
    const val COMMUNITY_POST_PATH = "/community/post"

    //User
    const val VIP_PATH = "/user/vip"
    const val VIP_HISTORY_PATH = "/user/vip/history"
    const val VIP_SUBSCRIPTION_AGREEMENT_PATH = "/user/vip/subscription_agreement"
    const val INVITE_PATH = "/user/invite"

    const val ABOUT_PATH = "/user/about_me"
    const val EDIT_PATH = "/user/edit"

    const val INBOX_PATH = "/user/inbox"
    const val INBOX_OUT_FEEDBACK_PATH = "/user/inbox/feedback_list"
    const val INBOX_OUT_OFFERS_PATH = "/user/inbox/offers_list"
    const val INBOX_FEEDBACK_CHAT_PATH = "/user/inbox/feedback_detail"

    const val WALLET_PATH = "/user/wallet"
    const val WALLET_HISTORY_PATH = "/user/wallet/history"

    const val FEEDBACK_PATH = "/user/feedback"
    const val SETTING_PATH = "/user/setting"
    const val FAQ_PATH = "/user/faq"

    /**
     * The path is watched_history, not a name that matches the constant, so always look routes up
     * by constant.
     */
    const val LIST_VIDEO_PATH = "/user/watched_history"
    const val COMMENT_PATH = "/user/comment"

    const val DELETE_ACCOUNT_PATH = "/user/delete_account"
    const val ACCOUNT_SETTING_PATH = "/user/account_setting"

    //Ai
    const val USER_AI_LEVEL_RULE = "/ai/level/rule"
    const val USER_AI_BOT_TAB_MAIN = "/ai/tab/main"
    /**
     * The OUT in these constant names does not appear in their paths, which sit under /ai/bot_tab.
     */
    const val USER_AI_BOT_TAB_OUT_MESSAGE = "/ai/bot_tab/message"
    const val USER_AI_BOT_TAB_OUT_SWIPE = "/ai/bot_tab/swipe"
    const val USER_AI_BOT_TAB_OUT_FEED = "/ai/bot_tab/feed"

    const val USER_AI_BOT_LIST = "/ai/bot_list"
    const val USER_OUT_AI_BOT_LIST_FRIENDS = "/ai/bot_list/friends"
    /**
     * The constant name has a double underscore and "DRAMS", but the path it holds is
     * /ai/bot_list/all_dramas.
     */
    const val USER_OUT__AI_BOT_LIST_ALL_DRAMS = "/ai/bot_list/all_dramas"
    const val USER_AI_BOT_LIST_SWIPE_IMAGE = "/ai/bot_list/swipe_image"

    const val USER_AI_BOT_DETAIL = "/ai/bot_detail"

    const val USER_AI_BOT_COLLECT = "/ai/bot_collect"
    const val USER_AI_BOT_COLLECT_IMAGE = "/ai/bot_collect/image"
    const val USER_AI_BOT_PLAYER = "/ai/bot_player"

    const val USER_AI_CHAT = "/ai/chat_page"

    //DEBUG
    const val DEBUG_PATH = "/debug/page"
    const val DEBUG_NETWORK_TOOL = "/debug/network/check"


    //Preview PATH
    const val PREORDER_PAGE_PATH = "/content/preorder/page"
    const val PREORDER_DRAMA_DETAIL_PATH = "/content/preorder/drama_detail"

    //Drama
    const val PREVIEW_VIDEO_PATH = "/content/drama/trailer_info"
    /**
     * VIDEO_DETAIL_PATH resolves to continue_play, not to a detail path.
     */
    const val VIDEO_DETAIL_PATH = "/content/drama/continue_play"
}
