/*
 * The coroutines HomeActivity starts in initObservable and for the notification guide: pending
 * deep-link navigation is opened once, the first frame is reported with the home load time, the
 * selected tab is kept in the view model, and the notification state is pushed to the popups.
 */
package com.calvatec.app.home.view.activity

import android.net.Uri
import com.calvatec.app.util.URLHandler
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.filterNotNull
import unnamed.DramaNavigation
import unnamed.DramaNavigationEvent
import unnamed.StartupHelper

internal suspend fun HomeActivity.observeStartupState() {
    startupUseCase.startupState.collect { state ->
        if (state != StartupHelper) startupUseCase.splashState.state.value = state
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

internal suspend fun HomeActivity.observePopupRequests() {
    pendingPopupCheck = true
    initialEntry = true
    checkHomePopup()
}

internal suspend fun HomeActivity.observeFirstFrame() {
    awaitFrame()
    reportFirstFrame(viewModel.loadDuration)
}

internal suspend fun HomeActivity.observeTabIndex() {
    viewModel.onTabSelected(currentTabIndex)
}

internal suspend fun HomeActivity.refreshNotificationGuide() {
    viewModel.syncNotificationGuide()
}

internal suspend fun HomeActivity.onNotificationPermissionGranted() {
    viewModel.syncNotificationGuide()
}
