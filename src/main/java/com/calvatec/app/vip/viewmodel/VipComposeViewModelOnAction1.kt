/*
 * Suspends while emitting UiEvent.Loading into the view model's event flow.
 */
package com.calvatec.app.vip.viewmodel

import unnamed.UiEvent

suspend fun emitLoading(viewModel: VipComposeViewModel) = viewModel.eventFlow.emit(UiEvent.Loading)
