package com.galrabex.androidktx.okhttp

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.galrabex.androidktx.AndroidKTX
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import okhttp3.Request
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type

/**
 * Starts a request. `"v1/path".http()` requests that path (the string is also the tag);
 * `http("v1/path")` requests it with the caller as tag; `tag.http(path = "v1/path")` likewise.
 * The path is relative to the base URL named [baseUrlTag] (OkExt.baseUrl).
 */
fun Any.http(url: String? = null, baseUrlTag: String = "okhttp", path: String? = null): RequestWrapper {
    val target = url ?: path ?: (this as? String) ?: ""
    return RequestWrapper(this, target, baseUrlTag)
}

/** POSTs the request and parses the reply as [T] (String, File at savePath, or JSON). */
suspend inline fun <reified T> RequestWrapper.post(): Deferred<T?> =
    execute(buildPostRequest(), object : TypeToken<T>() {}.type)

/**
 * Runs [request] on the IO dispatcher. The call is kept in OkExt.requestCache under the tag while
 * it runs and is cancelled when the returned deferred is. Any failure gives null and goes to
 * OkExt.globalFailHandler (null for a non-2xx status, whose body is still parsed).
 */
suspend fun <T> RequestWrapper.execute(request: Request, type: Type): Deferred<T?> {
    // A child of the caller's job: cancelling the caller cancels the deferred, and so the call.
    val deferred = CompletableDeferred<T?>(coroutineContext[Job])
    if (!isNetworkConnected()) {
        deferred.complete(null)
        OkExt.globalFailHandler?.invoke(IOException("Network is not available!"))
        return deferred
    }
    val call = OkExt.okHttpClient.newCall(request.newBuilder().tag(tag()).build())
    OkExt.requestCache[tag()] = call
    deferred.invokeOnCompletion {
        if (deferred.isCancelled) {
            OkExt.requestCache.remove(tag(), call)
            call.cancel()
        }
    }
    withContext(Dispatchers.IO) {
        try {
            val response = call.execute()
            val body = response.body
            if (response.isSuccessful && body != null) {
                deferred.complete(parseBody(body, type))
            } else {
                deferred.complete(body?.let { runCatching { parseBody<T>(it, type) }.getOrNull() })
                OkExt.globalFailHandler?.invoke(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            deferred.complete(null)
            OkExt.globalFailHandler?.invoke(e)
        } finally {
            OkExt.requestCache.remove(tag(), call)
        }
    }
    return deferred
}

@Suppress("UNCHECKED_CAST")
private fun <T> RequestWrapper.parseBody(body: ResponseBody, type: Type): T? = when (type) {
    String::class.java -> body.string() as T
    File::class.java -> {
        val file = File(savePath)
        if (!file.exists()) file.createNewFile()
        body.byteStream().use { input -> FileOutputStream(file).use { input.copyTo(it) } }
        file as T
    }
    else -> {
        val builder = GsonBuilder().setDateFormat(OkExt.dateFormat)
        if (OkExt.lenientJson) builder.setStrictness(Strictness.LENIENT)
        builder.create().fromJson<T>(body.string(), type)
    }
}

private fun isNetworkConnected(): Boolean = runCatching {
    val manager = AndroidKTX.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = manager.activeNetwork ?: return@runCatching manager.activeNetworkInfo?.isConnected == true
    manager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != false
}.getOrDefault(true)
