/*
 * The coroutines HomeActivity starts in initObservable and for the notification guide: pending
 * deep-link navigation is opened once, the first frame is reported with the home load time, the
 * selected tab is kept in the view model, and the notification state is pushed to the popups.
 */
package com.calvatec.app.home.view.activity

import android.net.Uri
import com.calvatec.app.popup.PopupRequest
import com.calvatec.app.util.URLHandler
import com.valvazo.playhouse.model.entity.popup.PopupEnumType
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.filterNotNull
import unnamed.DramaNavigation
import unnamed.DramaNavigationEvent
import unnamed.StartupHelper

internal suspend fun HomeActivity.observeStartupState() {
    startupUseCase.startupState.collect { state ->
        if (state != StartupHelper) {
            startupUseCase.splashState.state.value = state
            // The start-up is under way: the start-up view over the home screen fades out.
            binding.startupView.animateOut()
        }
    }
}

internal suspend fun HomeActivity.observePendingNavigation() {
    viewModel.pendingNavigation.filterNotNull().collect { navigation ->
        viewModel.pendingNavigation.value = null
        when (navigation) {
            is DramaNavigation -> URLHandler.open(Uri.parse(navigation.url), this, navigation.campData)
            is DramaNavigationEvent -> URLHandler.open(Uri.parse(navigation.targetUrl), this, navigation.campData)
        }
    }
}

/**
 * Shows each home popup the popup scene resolves (update popups here; the others through their
 * own screens) and reports back whether it was shown.
 */
internal suspend fun HomeActivity.observePopupRequests() {
    viewModel.popupState().collect { request ->
        val item = request as? PopupRequest.PopupRequestItem ?: return@collect
        val shown = when (item) {
            PopupRequest.ForceUpdate -> showAppUpgradePopup(PopupEnumType.POPUP_UPDATE_APP, true)
            PopupRequest.SoftUpdate -> showAppUpgradePopup(PopupEnumType.POPUP_SOFT_UPDATE_APP, false)
            is PopupRequest.NotificationGuide -> {
                requestNotificationPermission(null)
                true
            }
            else -> false
        }
        viewModel.onPopupResult(item, shown)
    }
}

internal suspend fun HomeActivity.observeFirstFrame() {
    awaitFrame()
    reportFirstFrame(viewModel.loadDuration)
}

internal suspend fun HomeActivity.observeTabIndex() {
    viewModel.onTabSelected(currentTabIndex)
}

internal suspend fun HomeActivity.refreshNotificationGuide() {
    viewModel.checkPopup()
}

internal suspend fun HomeActivity.onNotificationPermissionGranted() {
    viewModel.checkPopup()
}
