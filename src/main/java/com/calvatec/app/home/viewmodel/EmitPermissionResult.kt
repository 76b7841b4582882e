/*
 * Emits the ReminderPermissionEvent object onto the category view model's eventFlow, carrying no
 * data.
 */
package com.calvatec.app.home.viewmodel

import unnamed.LaunchScope
import unnamed.ReminderPermissionEvent

suspend fun LaunchScope.emitPermissionResult(viewModel: HomeCategoryViewModel) = viewModel.eventFlow.emit(ReminderPermissionEvent)
