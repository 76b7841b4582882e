/*
 * Opens the checkout URL in an external browser and waits to be resumed with the result link. On
 * its first resume it stores its task id under pay_web_task_id and launches the browser. On any
 * later resume, or when its intent carries data, it forwards that URI to PaymentRouter and
 * finishes. browserStarted survives recreation through the saved state, and finish clears the
 * stored task id only while it still names this task.
 */
package com.calvatec.app.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.BrowserLauncher
import unnamed.DeviceUtil
import unnamed.PathUtils
import unnamed.PaymentRouter

class PayWebActivity : AppCompatActivity() {
    var browserStarted = false

    override fun finish() {
        if (PathUtils.getInt("pay_web_task_id", -1) == taskId) {
            PathUtils.remove("pay_web_task_id")
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        browserStarted = savedInstanceState?.getBoolean(KEY_BROWSER_STARTED, false) ?: false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent lets onResume see the link that PayDeeplinkActivity delivered.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        if (isFinishing) return

        // Returning from the browser: forward the result and close
        if (browserStarted || intent.data != null) {
            try {
                val data = intent.data
                // Clearing the data before routing keeps the same link from being routed a second
                // time.
                intent.data = null
                if (data != null) {
                    PaymentRouter.route(data.toString())
                }
            } finally {
                // finish runs even if routing throws.
                finish()
            }
            return
        }

        browserStarted = true
        PathUtils.putInt("pay_web_task_id", taskId)
        val checkoutUrl = intent.getStringExtra(EXTRA_CHECKOUT_URL)
        if (checkoutUrl.isNullOrBlank()) {
            finish()
            return
        }

        val launched = DeviceUtil.launchBrowser(
            this,
            BrowserLauncher(checkoutUrl)
        )
        if (!launched) {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_BROWSER_STARTED, browserStarted)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val EXTRA_CHECKOUT_URL = "checkout_url"
        private const val KEY_BROWSER_STARTED = "browser_started"
        const val defaultFlag = 0
    }
}
