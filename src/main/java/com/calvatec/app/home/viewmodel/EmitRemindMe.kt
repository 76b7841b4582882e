/*
 * Emits a RemindMeEvent carrying the given cid onto the view model's eventFlow.
 */
package com.calvatec.app.home.viewmodel

import unnamed.LaunchScope
import unnamed.RemindMeEvent

suspend fun LaunchScope.emitRemindMe(
    viewModel: HomeCategoryViewModel,
    cid: String
) = viewModel.eventFlow.emit(RemindMeEvent(cid))
