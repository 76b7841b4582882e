/*
 * Emits the current language and default time zone ID as a pair. It emits once when collection
 * starts, then again on any configuration change or time-zone-changed broadcast. Both listeners
 * are registered on the provider's context and removed when the flow closes.
 */
package com.calvatec.app.repository.datasource

import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import com.valvazo.common.util.LocaleManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import unnamed.ReceiverCompat
import java.util.TimeZone

private fun currentLocaleAndZone(): Pair<String, String> =
    LocaleManager.getCurrentLanguage() to TimeZone.getDefault().id

internal fun RewardsCacheContextProvider.languageAndTimeZoneChanges(): Flow<Pair<String, String>> =
    callbackFlow {
        val c = context
        val localeCallback = object : ComponentCallbacks2 {
            override fun onConfigurationChanged(newConfig: Configuration) {
                // Every configuration change causes an emission, not only locale changes, so the
                // same pair can be sent repeatedly.
                trySend(currentLocaleAndZone())
            }

            override fun onLowMemory() = Unit

            override fun onTrimMemory(level: Int) = Unit
        }
        val timeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                trySend(currentLocaleAndZone())
            }
        }
        c.registerComponentCallbacks(localeCallback)
        ReceiverCompat.registerReceiver(
            c,
            timeReceiver,
            IntentFilter(Intent.ACTION_TIMEZONE_CHANGED),
            Context.RECEIVER_NOT_EXPORTED
        )
        // Sent after registering, so collectors get a value at once without waiting for a change.
        trySend(currentLocaleAndZone())
        // Runs when collection is cancelled, unregistering both listeners so they do not outlive
        // the flow.
        awaitClose {
            c.unregisterComponentCallbacks(localeCallback)
            c.unregisterReceiver(timeReceiver)
        }
    }
