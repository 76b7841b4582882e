/*
 * Turns home screen triggers into at most one popup request each. onTrigger posts into a conflated
 * channel, and homePopupResultFlow maps each trigger either to NoPopup or to the resolver's pick
 * among the use cases. onPopupResult and syncNotificationPermissionState feed outcomes back into
 * the notification guide and PopupDisplayState, which later decide whether a popup is already
 * showing.
 */
package com.calvatec.app.home.popup

import com.valvazo.playhouse.model.entity.popup.PopupEnumType
import com.calvatec.app.content.guide.PayRecommendPopupUseCase
import com.calvatec.app.content.recommend.ContentRecommendPopupUseCase
import com.calvatec.app.popup.PopupPriorityResolver
import com.calvatec.app.popup.PopupRequest
import com.calvatec.app.popup.toPopupEnumType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import pageindex.PageIndexState
import pageindex.RewardCheckInUseCase
import popupcore.PopupDisplayState
import popupcore.PopupUseCase

class HomePopupScene(
    private val popupDisplayState: PopupDisplayState,
    private val pagePositionUseCase: PageIndexState,
    forceUpdateUseCase: ForceUpdateHomePopupUseCase,
    softUpdateUseCase: SoftUpdateHomePopupUseCase,
    private val notificationGuideUseCase: NotificationGuideHomePopupUseCase,
    appStoreReviewUseCase: AppStoreReviewHomePopupUseCase,
    rewardCheckInUseCase: RewardCheckInUseCase,
    contentRecommendUseCase: ContentRecommendPopupUseCase,
    payRecommendUseCase: PayRecommendPopupUseCase,
    private val popupPriorityResolver: PopupPriorityResolver,
) {
    /**
     * Conflation keeps only the newest unreceived trigger, so a burst of triggers collapses to the
     * last one.
     */
    private val channel = Channel<HomePopupTrigger>(Channel.CONFLATED)
    private val useCases: List<PopupUseCase> =
        listOf(
            forceUpdateUseCase,
            softUpdateUseCase,
            notificationGuideUseCase,
            appStoreReviewUseCase,
            rewardCheckInUseCase,
            contentRecommendUseCase,
            payRecommendUseCase,
        )

    private suspend fun resolveForTrigger(trigger: HomePopupTrigger): PopupRequest? {
        // Update popups (POPUP_UPDATE_APP, POPUP_SOFT_UPDATE_APP) are candidates only on
        // INITIAL_ENTRY; any other trigger drops them before resolution.
        val eligibleUseCases =
            useCases.filter { useCase ->
                trigger == HomePopupTrigger.INITIAL_ENTRY || !useCase.isUpdatePopup()
            }
        return popupPriorityResolver.getHighestPriorityResult(eligibleUseCases)
    }

    fun homePopupResultFlow(): Flow<PopupRequest?> =
        channel
            .receiveAsFlow()
            .mapLatest { trigger ->
                val currentPage = pagePositionUseCase.state.first()
                val hasDialogShown = popupDisplayState.currentPopup.value != null
                // Any page other than index 0, or a popup already on screen, yields NoPopup rather
                // than null.
                if (currentPage != 0 || hasDialogShown) {
                    PopupRequest.NoPopup
                } else {
                    resolveForTrigger(trigger)
                }
            }

    suspend fun syncNotificationPermissionState() {
        if (notificationGuideUseCase.syncPermissionState()) {
            popupDisplayState.markShown(notificationGuideUseCase.popupType)
        }
    }

    private fun PopupUseCase.isUpdatePopup(): Boolean =
        when (popupType) {
            PopupEnumType.POPUP_UPDATE_APP,
            PopupEnumType.POPUP_SOFT_UPDATE_APP,
                -> true

            else -> false
        }

    fun onPopupResult(
        result: PopupRequest.PopupRequestItem,
        showSuccess: Boolean,
    ) {
        // The notification guide is told of every result, shown or not; the display state records
        // only successful shows.
        notificationGuideUseCase.handlePopupResult(result, showSuccess)
        if (showSuccess) {
            popupDisplayState.showPopup(result.toPopupEnumType())
        }
    }

    fun onTrigger(trigger: HomePopupTrigger) {
        // On a conflated channel trySend does not suspend, and it replaces any trigger still
        // waiting.
        channel.trySend(trigger)
    }

}
