/*
 * Emits the ResumedEvent object onto the category view model's eventFlow when called.
 */
package com.calvatec.app.home.viewmodel

import unnamed.ResumedEvent

suspend fun Unit.emitResumedUpdate(viewModel: HomeCategoryViewModel) = viewModel.eventFlow.emit(ResumedEvent)
