/*
 * Chooses the recharge guide config item for the current page scene and tracks how often a guide
 * was shown per day. Keys come from the page scene plus an optional slot. shouldShowGuide checks a
 * per-key daily counter in PreferenceStore, and recordGuideShown raises it.
 */
package com.calvatec.app.config

import app.state.PageSceneState
import storage.PreferenceStore
import com.valvazo.common.util.DateUtils
import com.valvazo.playhouse.model.entity.RegenerateGuideConfigItem
import com.calvatec.app.content.guide.GuideSettings
import com.calvatec.app.di.PageSceneType
import com.calvatec.app.repository.AppConfigRepository
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

@ActivityScoped
class RechargeGuideConfigUseCase @Inject constructor(
    appConfigRepository: AppConfigRepository,
    private val pageScene: PageSceneState
) {

    /**
     * Items are looked up by scene key in the config's map; unsupported scenes, a null config or a
     * missing key give null.
     */
    private val rechargeGuideFlow: Flow<RegenerateGuideConfigItem?> = combine(appConfigRepository.configFlow,pageScene.sceneFlow){ config, type ->
        val key = getRechargeGuideKey(type) ?: return@combine null
        config?.rechargeGuideConfig?.items?.get(key)
    }

    /**
     * Slot -1 means the base key, for example RECHARGE_GUIDE_ITEM_TYPE_HOMEPAGE at home, while
     * slot 2 gives RECHARGE_GUIDE_ITEM_TYPE_HOMEPAGE_secondary_2. Slots below -1, or a scene
     * without a key, give null.
     */
    fun buildGuideKey(slot: Int): String? {
        if (slot < -1) return null
        val base = getRechargeGuideKey(pageScene.scene) ?: return null
        return if (slot == -1) base else "${base}_secondary_$slot"
    }

    fun getRechargeGuideFlow(): Flow<RegenerateGuideConfigItem?> = rechargeGuideFlow

    fun shouldShowGuide(maxFrequencyInDay: Int, slot: Int): Boolean {
        val key = buildGuideKey(slot) ?: return false
        // Secondary slots outside home skip the daily limit entirely.
        if (slot >= 0 && pageScene.scene != PageSceneType.HOME) {
            return true
        }
        val currentDay = DateUtils.getOldDate(0)
        val storedDay = PreferenceStore.getString("${key}_day", "")
        val count = if (storedDay == currentDay) {
            PreferenceStore.getInt(key, 0)
        } else {
            PreferenceStore.putString("${key}_day", currentDay)
            PreferenceStore.putInt(key, 0)
            0
        }
        return count < maxFrequencyInDay
    }

    fun recordGuideShown(slot: Int) {
        val key = buildGuideKey(slot) ?: return
        // With the debug dialog setting on, shows are not counted.
        if (GuideSettings.isDebugDialogEnabled()) {
            return
        }
        val today = DateUtils.getOldDate(0)
        val stored = PreferenceStore.getString("${key}_day", "")
        // A new day starts from zero, so the first show of the day stores 1.
        val count = if (stored == today) {
            PreferenceStore.getInt(key, 0)
        } else {
            PreferenceStore.putString("${key}_day", today)
            0
        }
        PreferenceStore.putInt(key, count + 1)
    }

    private fun getRechargeGuideKey(type: PageSceneType): String? {
        return when (type) {
            PageSceneType.HOME -> {
                "RECHARGE_GUIDE_ITEM_TYPE_HOMEPAGE"
            }
            PageSceneType.SHOP -> {
                "RECHARGE_GUIDE_ITEM_TYPE_TOPUP"
            }

            PageSceneType.PLAYER -> {
                "RECHARGE_GUIDE_ITEM_TYPE_UNLOCK_CONTENT"
            }
            else -> {
               null
            }
        }
    }
}
