package com.valvazo.playhouse.model.entity

/**
 * Each value is the page key string; renaming a constant keeps its value unchanged.
 */
enum class PageDictionary(val value: String) {
    //首页
    HOME("home"),

    //搜索页
    SEARCH("search"),

    //我的追剧页
    MYLIST("mylist"),
    PROFILE("profile"),

    DRAMA_PLAY("drama_play"),

    //For You 页面
    FOR_YOU("for_you"),

    //签到页
    REWARDS("task_center"),

    //我的评论/留言页
    VERSE("verse"),

    //和AI聊天页
    AI_CHAT("ai_chat"),

    PREORDER("preorder"),

}
