/*
 * Picks which content recommendation popup, if any, fits the current page and trigger scene, and
 * limits how often it shows per day. recommendPopupFlow combines the recommendation config, the
 * page scene and the playing drama id into a RecommendPopupSelection. shouldShowPopup then checks
 * that selection against a per-key daily counter in PreferenceStore.
 */
package com.calvatec.app.config

import storage.PreferenceStore
import recommend.RecommendPopupSelection
import app.state.PageSceneState
import app.state.PlayingDramaState
import app.state.RecommendTriggerSceneHolder
import com.valvazo.common.util.DateUtils
import com.valvazo.playhouse.model.entity.RecommendData
import com.calvatec.app.di.ContentRecommendTriggerSceneType
import com.calvatec.app.di.PageSceneType
import com.calvatec.app.repository.AppConfigRepository
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

@ActivityScoped
class ContentRecommendConfigUseCase @Inject constructor(
    appConfigRepository: AppConfigRepository,
    // 当前活动的页面类型
    private val pageScene: PageSceneState,
    // 当前的剧Id
    private val currentPlayerDrama: PlayingDramaState,
    // 触发场景
    private val contentRecommendTriggerScene: RecommendTriggerSceneHolder
) {

    private val contentRecommendFlow: Flow<RecommendData?> = appConfigRepository.configFlow.map { it?.contentRecommendConfig }

    fun getContentRecommendFlow(): Flow<RecommendData?> = contentRecommendFlow

    /**
     * Each access builds a new combined flow; it emits null when the scene maps to no item type or
     * the config has no item of that type.
     */
    val recommendPopupFlow: Flow<RecommendPopupSelection?>
        get() = combine(
            contentRecommendFlow,
            pageScene.sceneFlow,
            currentPlayerDrama.dramaId
        ) { recommendData, type, dramaId ->
            val key = getRecommendItemType(type) ?: return@combine null
            // If several items share the type, the last one in the list wins.
            val info = recommendData?.items?.lastOrNull { it.type == key } ?: return@combine null
            // Only the player scene with a known drama carries an id; every other case uses an
            // empty recommendId.
            val recommendId = if (type == PageSceneType.PLAYER && dramaId != null) {
                dramaId
            } else {
                ""
            }
            RecommendPopupSelection(
                info = info,
                key = key,
                recommendId = recommendId,
                isCustomRecommendNeedSceneReset = type == PageSceneType.HOME
            )
        }

    /**
     * The counter is keyed by item type and reset along with its day marker when the stored day
     * differs from today. For example, with frequencyInDay 3, a count of 2 allows the popup and 3
     * blocks it. This method never increments the count.
     */
    fun shouldShowPopup(selection: RecommendPopupSelection): Boolean {
        val key = selection.key
        val currentDay = DateUtils.getOldDate(0)
        val storedDay = PreferenceStore.getString("${key}_day", "")
        val count = if (storedDay == currentDay) {
            PreferenceStore.getInt(key, 0)
        } else {
            PreferenceStore.putString("${key}_day", currentDay)
            PreferenceStore.putInt(key, 0)
            0
        }
        return count < selection.info.frequencyInDay
    }

    // 获取显示类型
    private fun getRecommendItemType(popType: PageSceneType): String? {
        return when (popType) {
            PageSceneType.HOME -> {
                "RECOMMEND_ITEM_TYPE_HOMEPAGE"
            }

            PageSceneType.PLAYER -> {
                // consumeScene is called on every combined emission in the player scene, so the
                // chosen type follows what it returns at that moment.
                when (contentRecommendTriggerScene.consumeScene()) {
                    ContentRecommendTriggerSceneType.PLAYER_RETURN -> {
                        "RECOMMEND_ITEM_TYPE_DRAMA_RETURN"
                    }
                    ContentRecommendTriggerSceneType.DRAMA_FINISH -> {
                        "RECOMMEND_ITEM_TYPE_DRAMA_FINISH"
                    }
                    else -> {
                        null
                    }
                }
            }

            else -> {
                null
            }
        }
    }
}
