/*
 * Holds the check-in panel's state, the last read notification permission and a stream of one-off
 * events, and combines state and permission into uiState for the panel. Clicks pass through
 * onAction, which acts only when a state exists and its apply button is visible. Check-in and
 * permission paths capture the state before suspending and compare it by identity afterwards, so
 * work that finishes after the state was replaced is dropped. Every permission read goes through
 * refreshNotificationPermission, so the permission flow stays current.
 */
package com.calvatec.app.rewards.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvazo.playhouse.model.entity.rewards.AppPageKey
import com.calvatec.app.rewards.usecase.RewardsCheckInUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.ApplyClickedEvent
import unnamed.CheckInAction
import unnamed.CheckInCancelled
import unnamed.CheckInClickAction
import unnamed.CheckInDialogEvent
import unnamed.CheckInDialogState
import unnamed.CheckInFailed
import unnamed.CheckInFailedEvent
import unnamed.CheckInPanelStatus
import unnamed.CheckInSucceeded
import unnamed.OpenRewardsEvent
import unnamed.RequestNotificationEvent
import unnamed.RewardCheckInDialogUiState

class RewardCheckInDialogViewModel(
    private val checkInUseCase: RewardsCheckInUseCase
) : ViewModel() {
    /**
     * Null means no panel; uiState reports visibility as this being non-null, and several methods
     * return early on null.
     */
    private val state = MutableStateFlow<CheckInDialogState?>(null)
    /**
     * Null until the first refresh, then the result of the latest isNotificationEnabled call.
     */
    private val notificationPermission = MutableStateFlow<Boolean?>(null)
    /**
     * With default settings there is no replay, so an event emitted while nothing collects is
     * lost.
     */
    private val events = MutableSharedFlow<Any>()

    /**
     * 面板展示状态
     */
    val uiState = combine(
        state.map { CheckInPanelStatus() },
        state,
        notificationPermission
    ) { checkInStatus, checkInState, permissionGranted ->
        RewardCheckInDialogUiState(
            checkInState != null,
            checkInStatus.status,
            checkInStatus,
            checkInState?.isBlueBg,
            checkInState?.isApplyBtnVisible == true,
            permissionGranted
        )
    }

    /**
     * 点击
     * 根据当前面板去签到的状态 做一层拦截 状态不正确的点击不生效，
     * 比如面板收起 已经签到了 这时候点击按钮
     */
    fun onAction(action: CheckInAction) {
        viewModelScope.launch {
            // 面板展示时刷新系统通知权限
           state.value?.run {
               refreshNotificationPermission()
           }
        }
        viewModelScope.launch {
            // Snapshot taken when this coroutine runs; every branch below decides on it.
            val value = state.value
            when {
                // 不可签到状态，点击不做基础
                value == null || value.isApplyBtnVisible.not() -> {}
                // 完成通知权限申请
                (action as CheckInClickAction).withNotification -> {
                    finishNotificationRequest()
                }
                else -> {
                    events.emit(ApplyClickedEvent)
                }

            }
        }
    }

    /**
     * 签到
     */
    fun checkIn() {
        // 签到请求时的状态，用做这次点击的行为是否有效
        val clickCheckInStatus = state.value ?: return
        viewModelScope.launch {
            // A null result ends the attempt with no state change or event.
            val checkInResult = checkInUseCase.invoke(AppPageKey.HOME)
            if (checkInResult == null) {
                return@launch
            }
            // Identity, not equality: any replacement of the state during the request drops the
            // result, even a copy with equal fields.
            if (state.value !== clickCheckInStatus) {
                return@launch
            }
            when(checkInResult){
                is CheckInSucceeded -> {
                    refreshNotificationPermission()
                    // Checked again because the permission refresh above suspends, and the state
                    // can change meanwhile.
                    if (state.value === clickCheckInStatus) {
                        // copy keeps every other field, including apply button visibility.
                        state.value = clickCheckInStatus.copy(
                            isBlueBg = checkInResult.info
                        )
                    }
                }
                CheckInFailed -> events.emit(CheckInFailedEvent)
                CheckInCancelled -> {}
            }

        }
    }

    /**
     * 收起面板
     */
    fun dismiss(event: CheckInDialogEvent) {
        viewModelScope.launch {
            // Closing the panel is left to whoever collects the event.
            events.emit(event)
        }
    }

    /**
     * 跳转到积分详情页
     */
    fun openRewardsOrRequestNotification(expectedState: CheckInDialogState) {
        viewModelScope.launch {
            // Refreshed first so the choice below uses the current permission, not the cached flow
            // value.
            val hasPermission = refreshNotificationPermission()
            if (state.value !== expectedState) {
                return@launch
            }
            if (hasPermission) {
                // 有通知权限，跳到积分详情页
                dismiss(OpenRewardsEvent)
            } else {
                // 没有通知权限 申请通知权限
                events.emit(RequestNotificationEvent)
            }
        }
    }
    /**
     * 通知权限申请结束后刷新权限，已授权且面板状态未变时签到
     */
    suspend fun finishNotificationRequest() {
        // Without a state there is nothing to check in for, so the permission is not even
        // refreshed.
        val requestState = state.value ?: return
        val granted = refreshNotificationPermission()
        if (granted && state.value === requestState) {
            // Here checkIn captures requestState as its click state, since the identity check just
            // passed.
            checkIn()
        }
    }

    /**
     * 刷新通知权限
     */
    suspend fun refreshNotificationPermission(): Boolean {
        val granted = checkInUseCase.isNotificationEnabled()
        notificationPermission.value = granted
        return granted
    }
}
