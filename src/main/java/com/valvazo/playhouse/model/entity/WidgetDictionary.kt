/*
 * Enumerates widget identifiers, each constant carrying in value the lowercase string that stands
 * for it; the class only defines these pairs and has no behaviour of its own.
 */
package com.valvazo.playhouse.model.entity

enum class WidgetDictionary(val value: String) {
    //首页widget
    HOME_QUICK_ENTRY("home_quick_entry"),
    //搜索页widget
    SEARCH_RECOMMEND("search_recommend"),
    SEARCH_KEY_WORD("search_key_word"),
    SEARCH_QUERY_WORD("search_query_word"),
    /**
     * The value is not always the constant name lowercased: here and in DRAMA_PLAY_END_PLAY the
     * last two words are joined without an underscore, so look up by value, not by a derived name.
     */
    DRAMA_PLAY_BACK_RECOMMEND("drama_play_backrecommend"),
    DRAMA_PLAY_END_PLAY("drama_play_endplay"),
    //为你推荐详情入口
    HOME_FORYOU_ENTRANCE("home_foryou_entrance"),
    FORYOU_AUTO("foryou_auto"),
    //为你推荐立即观看
    FORYOU_WATCH_NOW("foryou_watch_now"),
    //为你推荐更多剧集
    FORYOU_EPISODE_LIST("foryou_episode_list"),

    //profile 个人中心页 最近观看
    PROFILE_MYLIST_RECENTLY_PAGE("profile_mylist_recently_page"),

    //profile 个人中心页 观看记录
    PROFILE_MYLIST_HISTORY_PAGE("profile_mylist_history_page"),

    TAB_MYLIST_RECENTLY_PAGE("tab_mylist_recently_page"),

    TAB_MYLIST_HISTORY_PAGE("tab_mylist_history_page"),

    SEARCH_RESULT("search_result"),

    SEARCH_RESULT_CATEGORY("search_result_category"),

    //没结果页 推薦位
    SEARCH_NO_RESULT_RECOMMEND("search_no_result_recommend"),

    //有结果页 推薦位
    SEARCH_RESULT_RECOMMEND("search_result_recommend"),

    /**
     * These and the remaining constants map straight to snake_case of their names.
     */
    PAYWALL("paywall"),
    PROFILE("profile"),
    MEMBERSHIP("membership"),
    HOME_POPUP("home_popup"),
    PAYWALL_POPUP("paywall_popup"),
    PROFILE_POPUP("profile_popup"),

    PREORDER_PAGE("preorder_page"),

    //剧集详情预约按钮
    PREORDER_DRAMA_DETAIL("preorder_drama_detail"),

    LOWPRICE_RESERVE("lowprice_reserve"),

    FULL_UNLOCK("full_unlock"),
    AI_DIAM("ai_diam"),
    PLAYER_VIP("player_vip"),
    EPISODE_LIST_VIP("episode_list_vip"),
    UNLOCK_VIP("unlock_vip"),
}
