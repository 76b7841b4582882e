/*
 * Emits one SmallMemberUnlock popup request when the current video's benefit unlock is available
 * and its episode has not been recorded as unlocked. The flow is cold, so each collection reads
 * the current video and the set again.
 */
package com.calvatec.app.content.guide

import com.valvazo.playhouse.model.entity.popup.PopupEnumType
import com.calvatec.app.popup.PopupRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.state.PlayingDramaState
import popupcore.PopupUseCase

class SmallMemberUnlockPopupUseCase(
    private val currentPlayerDrama: PlayingDramaState
) : PopupUseCase {

    fun getCount(): Int = 0

    override val popupType: PopupEnumType = PopupEnumType.POPUP_SMALL_MEMBER_UNLOCK

    /**
     * Callers fill and clear this through addUnlockedEpisode and removeUnlockedEpisode. A null
     * episodeId is never stored, so a video without an episode id is never filtered out here.
     */
    private val unlockedEpisodeIds = mutableSetOf<String>()

    private val resultFlow = flow {
        val video = currentPlayerDrama.video ?: return@flow

        val episodeId = video.episodeId
        if (episodeId != null && unlockedEpisodeIds.contains(episodeId)) return@flow

        // Both conditions must hold; a null benefitCanUnlock counts as false.
        val shouldShow = video.benefitUnlockStatus ==
            "SUBSCRIPTION_BENEFIT_UNLOCK_STATUS_AVAILABLE" &&
            video.benefitCanUnlock == true
        if (!shouldShow) return@flow

        emit(PopupRequest.SmallMemberUnlock(video))
    }

    fun addUnlockedEpisode(episodeId: String?) {
        if (episodeId != null) unlockedEpisodeIds.add(episodeId)
    }

    fun removeUnlockedEpisode(episodeId: String?) {
        if (episodeId != null) unlockedEpisodeIds.remove(episodeId)
    }

    override fun resultFlow(): Flow<PopupRequest> = resultFlow

    /**
     * This is the same cold flow instance that resultFlow() returns.
     */
    val sharedResultFlow = resultFlow()
}
