/*
 * Passes the last drama-return item of the recommendations to RecommendDialogHelper for
 * preloading.
 */
package com.calvatec.app.shortvideo

import com.valvazo.playhouse.model.entity.RecommendData
import com.valvazo.playhouse.model.entity.RecommendVideoInfo
import com.calvatec.app.content.recommend.RecommendDialogHelper

/**
 * 从推荐内容中找出最后一个「短剧退场」类型的视频并交给 [RecommendDialogHelper] 预加载。
 */
internal fun preloadDramaReturnVideo(recommendData: RecommendData?) {
    // Null data, null items or no matching item all yield null, and preloadVideo is still called
    // with that null.
    val returnVideo: RecommendVideoInfo? = recommendData?.items?.lastOrNull { item ->
        item.type == "RECOMMEND_ITEM_TYPE_DRAMA_RETURN"
    }
    RecommendDialogHelper.preloadVideo(returnVideo)
}
