// Stand-in for the lanlatia card-payment SDK (no public coordinate, a host payment service, not served).
// The payment sheet cannot take a card without the payment server: presenting it reports a failure.
package com.lanlatia.android

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.lanlatia.android.core.Lanlatia
import com.lanlatia.android.core.LanlatiaConfiguration
import com.lanlatia.android.core.LanlatiaPaymentStatus
import com.lanlatia.android.core.LanlatiaSession
import com.lanlatia.android.core.exception.LanlatiaException

object LanlatiaStarter {
    private var configuration: LanlatiaConfiguration? = null

    fun initialize(application: Application, configuration: LanlatiaConfiguration) {
        this.configuration = configuration
    }

    fun initializeActivityLaunch(application: Application) {
        checkNotNull(configuration) { "LanlatiaStarter.initialize must be called first" }
    }

    fun presentEntirePaymentFlow(
        activity: ComponentActivity,
        session: LanlatiaSession,
        paymentResultListener: Lanlatia.PaymentResultListener,
    ) {
        Handler(Looper.getMainLooper()).post {
            paymentResultListener.onCompleted(
                LanlatiaPaymentStatus.Failure(LanlatiaException("Card payment is not available: no payment server"))
            )
        }
    }
}
