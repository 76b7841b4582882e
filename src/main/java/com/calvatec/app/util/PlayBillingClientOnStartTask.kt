/*
 * Connects billingManager, giving it a ConnectionCallback bound to this client.
 */
package com.calvatec.app.util

import unnamed.ConnectionCallback

internal suspend fun PlayBillingClient.runOnStartTask() {
    billingManager.connect(ConnectionCallback(this, 15))
}
