package unnamed

import network.RetrofitHelper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * Creates the app's ApiService interfaces for a base URL, over the data layer's HTTP client (the
 * common headers, request signing and the token refresh of RetrofitHelper's client).
 */
class RetrofitClient private constructor() {
    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    fun <T> create(service: Class<T>, baseUrl: String): T {
        val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        return retrofits.getOrPut(url) {
            Retrofit.Builder()
                .baseUrl(url)
                .client(RetrofitHelper.getInstance().createApiClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }.create(service)
    }

    companion object {
        @JvmStatic
        val instance = RetrofitClient()
    }
}
