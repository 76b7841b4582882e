/*
 * Wraps a BillingResult in a throwable exception whose message is the result's debugMessage.
 */
package com.calvatec.app.util.billing

import com.android.billingclient.api.BillingResult

class BillingConnectionException(val billingResult: BillingResult) : Exception(billingResult.debugMessage)
