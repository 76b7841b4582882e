/*
 * Suspends while emitting UiEvent.Idle into the view model's event flow.
 */
package com.calvatec.app.vip.viewmodel

import unnamed.UiEvent

suspend fun emitIdle(viewModel: VipComposeViewModel) = viewModel.eventFlow.emit(UiEvent.Idle)
