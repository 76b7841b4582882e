/*
 * Throws a BillingResult as an exception, keeping the whole result for callers to inspect.
 */
package com.calvatec.app.util.billing

import com.android.billingclient.api.BillingResult

class BillingOperationException(val billingResult: BillingResult) : Exception(billingResult.debugMessage)
