/*
 * On a resume signal, resets the category view model's visibility tracker.
 */
package com.calvatec.app.home.viewmodel

import unnamed.ResumeSignal

suspend fun ResumeSignal.runResumedCleanup(viewModel: HomeCategoryViewModel) {
    viewModel.visibilityTracker.reset()
}
