/*
 * Shows a payment strip in the AI chat screen only while the passed boolean state is true,
 * embedding a classic FrameLayout through AndroidView inside a 70dp tall Box with 25dp side
 * padding. The factory builds the container once and hands it to the activity's pay UI manager, if
 * one is returned, to fill. While the strip is shown, the composable also asks LanlatiaManager
 * whether payment is supported and passes the answer to the activity's view model.
 */
package com.calvatec.app.ai.activity

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.calvatec.app.widget.pay.ThirdPayUIManager
import pay.LanlatiaManager

class AiChatScreenContent(
    private val state: State<Boolean>,
    private val activity: AiChatActivity,
) {
    @Composable
    fun Content() {
        // Reading state.value here subscribes Content to the state, so toggling it recomposes and
        // adds or removes the strip.
        val showPay = state.value
        if (showPay) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp)
                    .height(70.dp),
                contentAlignment = Alignment.Center
            ) {
                // The factory runs when the view enters composition; the update callback is empty,
                // so later recompositions leave the container as it is.
                AndroidView(
                    factory = { ctx -> AiChatScreenContent.createPayView(activity, ctx) },
                    modifier = Modifier.fillMaxSize(),
                    update = { view -> AiChatScreenContent.onPayViewUpdate(view) }
                )
            }
            // This check and the view model update run on each recomposition while showPay is
            // true.
            val isPaySupported = LanlatiaManager.instance.isPaySupported()
            AiChatActivity.getViewModel(activity).updatePaySupported(isPaySupported)
        }
    }

    private companion object {
        fun createPayView(activity: AiChatActivity, ctx: Context): FrameLayout {
            val container = FrameLayout(ctx)
            // With a null manager the empty container is still returned and shown.
            val manager: ThirdPayUIManager? = AiChatActivity.getPayUiManager(activity)
            manager?.attachToContainer(container)
            return container
        }

        fun onPayViewUpdate(view: FrameLayout) {
        }
    }
}
