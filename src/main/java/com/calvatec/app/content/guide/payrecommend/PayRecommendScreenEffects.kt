/*
 * Collects a pay-recommend flow only while the lifecycle is at least STARTED, and hands each value
 * to handlePayRecommendState along with the visible and loading states. Collection stops below
 * STARTED and restarts when the lifecycle returns to it.
 */
package com.calvatec.app.content.guide.payrecommend

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import unnamed.BooleanState
import loading.LoadingDialogHelper
import unnamed.handlePayRecommendState

suspend fun PayRecommendScreenEffects(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<*>,
    activity: FragmentActivity,
    visibleState: BooleanState<Boolean>,
    loadingState: BooleanState<Boolean>,
    onDismiss: BooleanState<() -> Unit>
) {
    // The collector sets this flag, and the finally block reads it after collection ends.
    val visible = Ref.BooleanRef()
    try {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect(handlePayRecommendState(visible, activity, visibleState, loadingState, 6.toByte()))
        }
    } finally {
        onDismiss.value.invoke()
        if (visible.element) {
            LoadingDialogHelper.getInstance().dismiss()
        }
    }
}
