package com.calvatec.app.community.data

import androidx.lifecycle.MutableLiveData
import com.valvazo.playhouse.model.entity.CommunityTabBadgeData
import com.calvatec.app.util.RequestWrapApi

/** The community tab's badge: how many fan videos came in since the feed was last listed. */
object CommunityBadgeStore {
    val unreadCount = MutableLiveData<Int>()

    private val api = RequestWrapApi()

    fun refresh() {
        api.postCommon(
            url = "v1/community/videos/get_tab_badge",
            clazz = CommunityTabBadgeData::class.java,
            isShowLoad = false,
            params = mutableMapOf(),
            onSuccess = { badge -> unreadCount.postValue(badge.badgeCount ?: 0) }
        )
    }
}
