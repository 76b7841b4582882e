package com.calvatec.app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/**
 * Network diagnostics for one URL: the active network, the DNS lookup of its host and an HTTP
 * request to it, each step written to the log as it finishes. The request goes through a plain
 * client (none of the app's interceptors), so what it shows is the connection itself.
 */
object NetworkToolUtil {
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    /** The lookups run on the IO pool; the log is written on the caller's thread (a UI caller keeps its state there). */
    suspend fun runDiagnostics(fullUrl: String, context: Context, appendLog: (String) -> Unit) {
        val url = fullUrl.trim().toHttpUrlOrNull()
        if (url == null) {
            appendLog("Invalid URL: $fullUrl\n")
            return
        }
        appendLog("URL: $url\n")
        appendLog("Network: ${describeNetwork(context)}\n")

        var started = SystemClock.elapsedRealtime()
        try {
            val addresses = withContext(Dispatchers.IO) { InetAddress.getAllByName(url.host) }
            appendLog("DNS ${url.host}: ${addresses.joinToString { it.hostAddress.orEmpty() }} (${SystemClock.elapsedRealtime() - started} ms)\n")
        } catch (e: IOException) {
            appendLog("DNS ${url.host} failed: ${e.message}\n")
            return
        }

        started = SystemClock.elapsedRealtime()
        try {
            val status = withContext(Dispatchers.IO) {
                client.newCall(Request.Builder().url(url).build()).execute().use { response -> "${response.code} ${response.message}" }
            }
            appendLog("HTTP $status (${SystemClock.elapsedRealtime() - started} ms)\n")
        } catch (e: IOException) {
            appendLog("HTTP failed: ${e.javaClass.simpleName}: ${e.message}\n")
        }
        appendLog("Diagnostics finished\n")
    }

    private fun describeNetwork(context: Context): String {
        val connectivity = context.getSystemService(ConnectivityManager::class.java) ?: return "unknown"
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return "none"
        val transport = when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
        val internet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        return "$transport, internet=$internet"
    }
}
