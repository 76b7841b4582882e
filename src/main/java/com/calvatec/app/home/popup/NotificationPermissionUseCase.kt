/*
 * Reports, as a one-shot Flow, whether the system currently allows notifications for the app.
 */
package com.calvatec.app.home.popup

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NotificationPermissionUseCase(
    private val appContext: Context,
) {

    // 返回一个 Flow，发出当前的通知权限授权状态
    fun resultFlow(): Flow<Boolean> {
        return flow {
            emit(NotificationManagerCompat.from(appContext).areNotificationsEnabled())
        }
    }
}
