/*
 * While showThirdPay is true, shows a 70dp box holding a FrameLayout that the third-party pay UI
 * manager attaches its view to. It also tells the view model whether LanlatiaManager supports
 * payment.
 */
package com.calvatec.app.ai.chat

import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import pay.LanlatiaManager

@Composable
fun AiNewChatActivity.ThirdPayContent(
    showThirdPay: State<Boolean>
) {
    if (showThirdPay.value) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 25.dp)
                .size(70.dp),
            contentAlignment = Alignment.Center
        ) {
            // factory runs only when this view first enters composition, so the pay UI is attached
            // once each time the box appears. The empty update leaves the container alone on
            // recomposition.
            AndroidView(
                factory = { ctx ->
                    FrameLayout(ctx).apply {
                        // If getThirdPayUIManager returns null, the container stays empty.
                        getThirdPayUIManager()?.attachToContainer(this)
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { }
            )
        }

        // This runs in the composable body, so it repeats on every recomposition while the box is
        // shown.
        viewModel.setShowAiPayTip(LanlatiaManager.isPaySupported())
    }
}
