package com.calvatec.app.util

import android.content.Context
import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL

/** Network diagnostics for one URL: name lookup, then a timed request; each step is logged. */
object NetworkToolUtil {
    suspend fun runDiagnostics(fullUrl: String, context: Context, appendLog: (String) -> Unit) =
        withContext(Dispatchers.IO) {
            val url = try {
                URL(fullUrl)
            } catch (e: Exception) {
                appendLog("invalid url: $fullUrl\n")
                return@withContext
            }
            try {
                val start = SystemClock.elapsedRealtime()
                val addresses = InetAddress.getAllByName(url.host).joinToString { it.hostAddress ?: "" }
                appendLog("dns ${url.host}: $addresses (${SystemClock.elapsedRealtime() - start} ms)\n")
            } catch (e: Exception) {
                appendLog("dns ${url.host} failed: ${e.message}\n")
                return@withContext
            }
            var connection: HttpURLConnection? = null
            try {
                val start = SystemClock.elapsedRealtime()
                connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                val code = connection.responseCode
                appendLog("http $code (${SystemClock.elapsedRealtime() - start} ms)\n")
            } catch (e: Exception) {
                appendLog("request failed: ${e.javaClass.simpleName} ${e.message}\n")
            } finally {
                connection?.disconnect()
            }
        }
}
