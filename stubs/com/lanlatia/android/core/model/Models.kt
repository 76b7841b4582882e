// Stand-in for the lanlatia card-payment SDK (no public coordinate, a host payment service, not served).
package com.lanlatia.android.core.model

/** A payment intent as the app's order reply describes it (read with Gson). */
class PaymentIntent(
    val id: String? = null,
    val clientSecret: String? = null,
    val amount: Double? = null,
    val currency: String? = null,
    val merchantOrderId: String? = null,
    val status: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
) {
    override fun toString() = "PaymentIntent(id=$id, status=$status, amount=$amount $currency)"
}

sealed class Options {
    class RetrievePaymentIntentOptions(val clientSecret: String, val paymentIntentId: String) : Options()
}
