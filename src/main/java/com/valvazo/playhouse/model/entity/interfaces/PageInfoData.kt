package com.valvazo.playhouse.model.entity.interfaces

import java.io.Serializable

/**
 * All fields must stay Serializable, since instances travel inside PageJumpInfos. Only pageName is
 * required.
 */
data class PageInfoData(
    //页面名称
    val pageName: String,
    //功能名称, eg: playlet_popup, popup, navigation, search_box, search_recommend, search_content
    val componentName: String? = null,
    //Tab名称: 如 home_topic, home_topic
    val homeTab: String? = null,
    //模块名称: 如 home_topic_us_top10, home_top_pick_top10
    val homeModule: String? = null,
    //模块类型: 如 top10, top_promotion, topic
    val homeModuleType: String? = null,
    //推送来源
    val pushSource: String?= null,
    val dpChannel: String?= null,
    //活动名称
    val campaignName: String? = null
) : Serializable
