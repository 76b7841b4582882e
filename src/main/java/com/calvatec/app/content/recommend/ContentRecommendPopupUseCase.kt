/*
 * Turns the first value of the config's recommend-popup flow into at most one content-recommend
 * popup request, which resultFlow hands out. A request shows at once when it needs a scene reset
 * and the debug helper is on. Otherwise it shows only if the library holds another drama, the skip
 * flag doesn't block a scene-reset request, the time is inside its window and
 * config.shouldShowPopup agrees. Any failure other than cancellation is logged, and nothing is
 * emitted.
 */
package com.calvatec.app.content.recommend

import recommend.RecommendPopupSelection as RecommendRequest
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.TimeUtils
import com.valvazo.playhouse.model.entity.popup.PopupEnumType
import com.calvatec.app.config.ContentRecommendConfigUseCase
import com.calvatec.app.popup.PopupRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transform
import popupcore.PopupUseCase

class ContentRecommendPopupUseCase(
    private val config: ContentRecommendConfigUseCase
) : PopupUseCase {

    companion object {
        private const val TAG = "ContentRecommendPopupUseCase"
    }

    override val popupType: PopupEnumType = PopupEnumType.POPUP_VIDEO_CONTENT_RECOMMEND

    override fun resultFlow(): Flow<PopupRequest> = popupFlow

    /**
     * take(1) means only the first config value is ever judged, and later emissions are ignored.
     */
    val popupFlow: Flow<PopupRequest> = config.recommendPopupFlow.take(1).transform { request ->
        try {
            // A null request completes the flow without emitting anything.
            if (request == null) return@transform
            val recommendDrama = request.info
            val dramaId = request.recommendId
            // The direct path skips the other-drama, time-window and shouldShowPopup checks.
            val showDirectly = request.isCustomRecommendNeedSceneReset && isFeatureEnabled()

            if (showDirectly || hasOtherDrama(request)) {
                if (showDirectly) {
                    emit(PopupRequest.ContentRecommend(recommendDrama, dramaId))
                    return@transform
                }

                // && binds tighter than ||, so this reads as (scene reset and skip flag) or
                // outside the window or config refuses.
                if (request.isCustomRecommendNeedSceneReset && isSecondaryFeatureEnabled() || !isWithinTimeWindow(request) || !config.shouldShowPopup(request)){
                    return@transform
                }

                emit(
                    PopupRequest.ContentRecommend(
                        config = recommendDrama,
                        dramaId = dramaId
                    )
                )
            }

        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the general catch below doesn't swallow the
            // collector's cancellation.
            throw e
        } catch (e: Exception) {
            LogUtils.appDebugInfo(TAG, "content recommend check error: ${e.message}")
        }
    }

    /**
     *寻找库里是否有其他短剧
     */
    fun hasOtherDrama(request: RecommendRequest): Boolean{
        val dramaId = request.recommendId
        val recommendDrama = request.info
        val list = recommendDrama.getDramasByDramaId(dramaId)
        if (list.isNullOrEmpty()) return false
        for (item in list) {
            if (dramaId.isEmpty() || item.dramaId != dramaId) {
                return true
            }
        }
        return false
    }

    /**
     * 是否在推荐时间范围内
     */
    fun isWithinTimeWindow(request: RecommendRequest): Boolean {
        val now = System.currentTimeMillis()
        val start = TimeUtils.parseDateTime(request.info.startAt).time
        val end = TimeUtils.parseDateTime(request.info.endAt).time
        // Both bounds are inclusive, so a request is still in its window at exactly endAt.
        return start <= now && now <= end
    }

    fun isSecondaryFeatureEnabled(): Boolean {
        return RecommendDialogHelper.takeSkipNextShow()
    }

    private fun isFeatureEnabled(): Boolean {
        return RecommendDialogHelper.isGuideDebugEnabled()
    }
}
