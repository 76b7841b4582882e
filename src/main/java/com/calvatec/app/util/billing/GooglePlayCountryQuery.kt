/*
 * Fetches the Play account's billing country, publishes a normalized two-letter form to
 * BillingRegion.countryCode and returns the raw answer. A mutex keeps concurrent calls from
 * overlapping.
 */
package com.calvatec.app.util.billing

import com.android.billingclient.api.GetBillingConfigParams
import java.util.Locale
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.BillingRegion

class GooglePlayCountryQuery(
    private val connection: GooglePlayConnection,
    private val requests: GooglePlayRequests,
) {
    private val mutex = Mutex()

    /**
     * Reads the billing country of the Play account and publishes it as a two-letter code,
     * or as an empty string when the answer is not one.
     */
    suspend fun query(): String = serialized {
        val client = connection.awaitClient()
        // getOrThrow rethrows a failed request, which leaves BillingRegion untouched.
        val countryCode = requests.await<String> { callback ->
            client.getBillingConfigAsync(GetBillingConfigParams.newBuilder().build()) { result, config ->
                callback(result, config?.countryCode)
            }
        }.getOrThrow()
        // For example, " us " becomes "US" and is published, while "USA" fails the pattern and the
        // published value is reset.
        val normalized = countryCode.trim().uppercase(Locale.ROOT)
        BillingRegion.countryCode = if (!normalized.matches(Regex("[A-Z]{2}"))) "" else normalized
        countryCode
    }

    private suspend fun <T> serialized(block: suspend () -> T): T = mutex.withLock { block() }
}
