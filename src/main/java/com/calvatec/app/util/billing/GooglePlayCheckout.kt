/*
 * Starts Google Play purchase flows and tracks, through one current PurchaseInteraction, when each
 * may be treated as finished. withPurchaseInteraction makes an interaction current, runs the
 * caller's block in the shared scope and clears it afterwards. launch, called from that block,
 * marks the interaction launched and opens the billing screen on the main thread. The
 * interaction's finished signal completes on the first of three events: a purchase update after
 * launch, a failed launch, or a newer interaction taking over. Recovery requests are broadcast
 * separately on purchaseRecoveryRequests.
 */
package com.calvatec.app.util.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.PurchaseInteraction
import unnamed.PurchaseRecoveryRequest
import unnamed.billingResultOf

/** Google Play purchase launch and finish coordination. */
class GooglePlayCheckout(
    private val connection: GooglePlayConnection,
    private val purchasesListener: GooglePlayPurchasesListener,
    private val scope: CoroutineScope,
) {
    /** The interaction that currently owns the purchase updates. */
    private var current: PurchaseInteraction? = null

    /**
     * A default MutableSharedFlow has no replay and no buffer, so a request emitted while nobody
     * collects is dropped.
     */
    private val recoveryRequests = MutableSharedFlow<PurchaseRecoveryRequest>()

    val purchaseRecoveryRequests: SharedFlow<PurchaseRecoveryRequest> = recoveryRequests.asSharedFlow()

    init {
        // Any update, whatever its content, finishes the current interaction, but only once launch
        // has set launched; updates that arrive before a flow starts are ignored.
        scope.launch {
            purchasesListener.updates.collect {
                val interaction = current
                if (interaction != null && interaction.launched) {
                    interaction.finished.complete(Unit)
                }
            }
        }
    }

    internal suspend fun launch(
        activity: Activity,
        interaction: PurchaseInteraction,
        params: BillingFlowParams,
    ): BillingResult {
        val result = onMain {
            val client = connection.awaitClient()
            if (!activity.isFinishing && !activity.isDestroyed) {
                // Snapshots the listener's update counter before the flow opens.
                interaction.updateSequence = purchasesListener.updateSequence.get()
                interaction.launched = true
                client.launchBillingFlow(activity, params)
            } else {
                billingResultOf(
                    BillingClient.BillingResponseCode.ERROR,
                    "Activity is unavailable for Google Play purchase",
                )
            }
        }
        // A refused launch is not followed by a purchase update, so finished is completed here to
        // keep waiters from hanging.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            interaction.finished.complete(Unit)
        }
        return result
    }

    internal suspend fun withPurchaseInteraction(
        productId: String,
        orderId: String?,
        block: suspend (PurchaseInteraction) -> Unit,
    ) {
        val interaction = PurchaseInteraction(productId, orderId)
        val operation = scope.launch {
            // A newer interaction takes over; release whoever was waiting on the previous one.
            val previous = current
            current = interaction
            previous?.finished?.complete(Unit)
            block(interaction)
        }
        try {
            operation.join()
        } finally {
            // Clears the field only if no newer interaction has replaced this one in the meantime.
            operation.invokeOnCompletion { if (current === interaction) current = null }
        }
    }

    fun requestPurchaseRecovery(interaction: PurchaseInteraction, orderId: String) {
        // Emitting inside a new coroutine means the caller never suspends.
        scope.launch {
            recoveryRequests.emit(PurchaseRecoveryRequest(interaction.productId, orderId))
        }
    }

    /** The billing flow has to be started from the main thread. */
    private suspend fun <T> onMain(block: suspend () -> T): T =
        withContext(Dispatchers.Main.immediate) { block() }
}
