// Stand-in for the lanlatia card-payment SDK (no public coordinate, a host payment service, not served).
// No payment server can be reached here, so nothing is ever paid: a payment flow ends in a
// failure and a payment intent cannot be retrieved.
package com.lanlatia.android.core

import com.lanlatia.android.core.exception.LanlatiaException
import com.lanlatia.android.core.model.Options
import com.lanlatia.android.core.model.PaymentIntent

class Lanlatia private constructor() {
    interface PaymentResultListener {
        fun onCompleted(status: LanlatiaPaymentStatus)
    }

    interface PaymentListener<T> {
        fun onSuccess(response: T)
        fun onFailed(exception: LanlatiaException)
    }
}

sealed class LanlatiaPaymentStatus {
    data class Success(val paymentIntentId: String) : LanlatiaPaymentStatus()
    data class InProgress(val paymentIntentId: String) : LanlatiaPaymentStatus()
    data class Failure(val exception: LanlatiaException) : LanlatiaPaymentStatus()
    object Cancel : LanlatiaPaymentStatus() {
        override fun toString() = "Cancel"
    }
}

enum class Environment { DEMO, STAGING, PRODUCTION }

/** What a component provider offers; the stand-in has no payment components to run. */
interface ComponentProvider {
    val name: String
}

class LanlatiaConfiguration private constructor(
    val enableLogging: Boolean,
    val environment: Environment,
    val supportComponentProviders: List<ComponentProvider>,
) {
    class Builder {
        private var enableLogging = false
        private var environment = Environment.PRODUCTION
        private var providers: List<ComponentProvider> = emptyList()

        fun enableLogging(enable: Boolean) = apply { enableLogging = enable }
        fun saveLogToLocal(save: Boolean) = this
        fun setEnvironment(env: Environment) = apply { environment = env }
        fun setSupportComponentProviders(list: List<ComponentProvider>) = apply { providers = list }
        fun build() = LanlatiaConfiguration(enableLogging, environment, providers)
    }
}

class BillingAddressParameters(val format: Format = Format.MIN) {
    enum class Format { MIN, FULL }
}

class ShippingAddressParameters(
    val allowedCountryCodes: List<String>? = null,
    val isPhoneNumberRequired: Boolean? = null,
)

class GooglePayOptions(
    val billingAddressParameters: BillingAddressParameters? = null,
    val shippingAddressRequired: Boolean? = null,
    val shippingAddressParameters: ShippingAddressParameters? = null,
    val billingAddressRequired: Boolean? = null,
)

abstract class LanlatiaSession {
    abstract val countryCode: String
}

class LanlatiaPaymentSession private constructor(
    val paymentIntent: PaymentIntent,
    override val countryCode: String,
    val googlePayOptions: GooglePayOptions?,
    val returnUrl: String?,
    val paymentMethods: List<String>,
) : LanlatiaSession() {
    class Builder(
        private val paymentIntent: PaymentIntent,
        private val countryCode: String,
        private val googlePayOptions: GooglePayOptions? = null,
    ) {
        private var returnUrl: String? = null
        private var paymentMethods: List<String> = emptyList()

        fun setRequireBillingInformation(require: Boolean) = this
        fun setRequireEmail(require: Boolean) = this
        fun setAutoCapture(autoCapture: Boolean) = this
        fun setHidePaymentConsents(hide: Boolean) = this
        fun setReturnUrl(url: String?) = apply { returnUrl = url }
        fun setPaymentMethods(methods: List<String>) = apply { paymentMethods = methods }
        fun build() = LanlatiaPaymentSession(paymentIntent, countryCode, googlePayOptions, returnUrl, paymentMethods)
    }
}

class LanlatiaApiRepository

class LanlatiaPaymentManager(private val repository: LanlatiaApiRepository) {
    fun <T> startOperation(options: Options, listener: Lanlatia.PaymentListener<T>) {
        when (options) {
            is Options.RetrievePaymentIntentOptions -> listener.onFailed(
                LanlatiaException("Payment intent ${options.paymentIntentId} cannot be retrieved: no payment server")
            )
        }
    }
}
