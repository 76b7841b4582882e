/*
 * Turns each string from the view model's events into a toast, in the order the strings arrive.
 */
package com.calvatec.app.community.view.activity

import com.calvatec.app.community.viewmodel.CommunityPostViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import toast.ToastUtil

internal suspend fun CoroutineScope.collectMessages(viewModel: CommunityPostViewModel) {
    // Suspends the caller for as long as the events flow keeps emitting.
    viewModel.events.collect(MessageCollector)
}

private object MessageCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
        ToastUtil.showToast(value)
    }
}
