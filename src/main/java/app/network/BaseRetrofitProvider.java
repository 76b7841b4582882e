/*
 * Builds and caches the OkHttp clients and Retrofit instances used by the app's HTTP APIs.
 * Subclasses supply the debug flag, the default base URL and an optional extra interceptor.
 * getRetrofit and buildRetrofit give the DownloadApi class a download client, and every other
 * class the API client with Gson conversion; all of them get RxJava 3 call adapters. The API
 * client is built once and kept in apiService, while a new download client is built for each
 * Retrofit that needs one. Both clients write to one 100 MiB disk cache in the app cache
 * directory.
 */
package app.network;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import network.DebugEventFilter;

import android.text.TextUtils;

import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.ContextHolder;
import com.valvazo.playhouse.data.http.api.DownloadApi;
import com.valvazo.playhouse.data.http.interceptor.LogInterceptor;
import com.galrabex.androidktx.util.SentryManager;

import io.sentry.okhttp.SentryOkHttpEventListener;
import io.sentry.okhttp.SentryOkHttpInterceptor;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import interceptor.DebugInterceptor;
import interceptor.HeaderInterceptor;
import app.auth.TokenHeaderInterceptor;
import app.dns.DnsListener;
import app.dns.Ipv6FirstDns;

import okhttp3.Cache;
import okhttp3.HttpUrl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseRetrofitProvider {
    // Retrofit instances keyed by base URL plus API class name
    public final HashMap<String, Retrofit> retrofitCache = new HashMap<>();
    /**
     * Filled from getBaseUrl on the first getRetrofit call while null or empty, then reused, so a
     * later change in getBaseUrl is picked up only if this is reset to null or empty.
     */
    public String baseUrl = null;
    /**
     * API client built on first use and shared by every Retrofit that is not for DownloadApi.
     */
    public OkHttpClient apiService;
    /**
     * Static, so every provider instance and both client kinds share one on-disk cache; created
     * inside the synchronized getter.
     */
    private static Cache sharedCache;

    private static synchronized Cache getSharedCache() {
        if (sharedCache == null) {
            // 100 * 1024 * 1024 = 104,857,600 bytes; needs ContextHolder to hold the app context
            // before the first client is built.
            sharedCache = new Cache(ContextHolder.getInstance().getAppContext().getCacheDir(), 100 * 1024 * 1024);
        }
        return sharedCache;
    }

    /**
     * Puts the response's zinc-request-id header, when present and non-empty, into the Sentry
     * span's data as http.zinc_request_id; without a response the span is returned unchanged.
     */
    public static SentryOkHttpInterceptor createSentryInterceptor() {
        return new SentryOkHttpInterceptor((span, request, response) -> {
            if (response != null) {
                try {
                    String requestId = response.header("zinc-request-id");
                    if (requestId != null && !requestId.isEmpty()) {
                        span.setData("http.zinc_request_id", requestId);
                    }
                } catch (Throwable ignored) {}
            }
            return span;
        });
    }

    public abstract boolean isDebug();

    public abstract String getBaseUrl();

    /**
     * May return null. A non-null result becomes the first interceptor of the API client, ahead of
     * the token and header interceptors.
     */
    public abstract Interceptor createHttpClient();

    /**
     * Builds a new client on every call. It has no token interceptor, connection-pool or ping
     * settings. Logging and debug interceptors come first here, so they see the request before
     * HeaderInterceptor adds its headers.
     */
    public final OkHttpClient createDownloadClient() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.cache(getSharedCache());
        // Logging and debug interceptors are added only for debug builds that are not QA builds.
        if (isDebug() && !AppUtils.isQa()) {
            httpClientBuilder.addInterceptor(new LogInterceptor());
            httpClientBuilder.addInterceptor(new DebugInterceptor());
        }
        httpClientBuilder.addInterceptor(new HeaderInterceptor());
        httpClientBuilder.addInterceptor(createSentryInterceptor());
        httpClientBuilder.dns(Ipv6FirstDns.INSTANCE);
        // Unlike createApiClient, QA debug builds also get the DebugEventFilter listener here.
        if (isDebug()) {
            httpClientBuilder.eventListener(new SentryOkHttpEventListener(new DebugEventFilter()));
        } else {
            httpClientBuilder.eventListener(new SentryOkHttpEventListener());
        }
        // Timeouts: 10 s to connect, 15 s per read and 20 s per write, the same as the API client.
        httpClientBuilder.retryOnConnectionFailure(true);
        httpClientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(15L, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(20L, TimeUnit.SECONDS);
        return httpClientBuilder.build();
    }

    public final OkHttpClient createApiClient() {
        if (apiService == null) {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

            // createHttpClient is called twice here; the instance added is the one from the second
            // call.
            if (createHttpClient() != null) {
                httpClientBuilder.addInterceptor(createHttpClient());
            }

            httpClientBuilder.cache(getSharedCache());
            // Interceptors run in the order added: the optional subclass interceptor, token,
            // common headers, Sentry, then logging and debug last for non-QA debug builds, so the
            // logger sees the request with all headers set.
            httpClientBuilder.addInterceptor(new TokenHeaderInterceptor());
            httpClientBuilder.addInterceptor(new HeaderInterceptor());
            httpClientBuilder.addInterceptor(createSentryInterceptor());
            if (isDebug() && !AppUtils.isQa()) {
                httpClientBuilder.addInterceptor(new LogInterceptor());
                httpClientBuilder.addInterceptor(new DebugInterceptor());
            }
            Ipv6FirstDns dns = Ipv6FirstDns.INSTANCE;
            httpClientBuilder.dns(dns);
            // QA debug builds get the plain Sentry listener here, so only non-QA debug builds use
            // DebugEventFilter.
            if (isDebug()) {
                if (AppUtils.isQa()) {
                    httpClientBuilder.eventListener(new SentryOkHttpEventListener());
                } else {
                    httpClientBuilder.eventListener(new SentryOkHttpEventListener(new DebugEventFilter()));
                }
            } else {
                httpClientBuilder.eventListener(new SentryOkHttpEventListener());
            }
            httpClientBuilder.retryOnConnectionFailure(true);
            httpClientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
            httpClientBuilder.readTimeout(15L, TimeUnit.SECONDS);
            httpClientBuilder.writeTimeout(20L, TimeUnit.SECONDS);
            // Keeps up to 20 idle connections for 5 minutes each, and sends HTTP/2 pings every 30
            // s on open connections.
            httpClientBuilder.connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES));
            httpClientBuilder.pingInterval(30L, TimeUnit.SECONDS);
            apiService = httpClientBuilder.build();
            // Registered only when this method builds the client, adding one listener to the
            // shared Ipv6FirstDns instance; each IP address it reports is sent to Sentry as an
            // ip_address info entry.
            dns.addListener(new DnsListener() {
                @Override
                public void onMessage(String ipAddress) {
                    SentryManager.INSTANCE.info("ip_address", ipAddress);
                }
            });
        }
        return apiService;
    }

    /**
     * Returns the cached Retrofit for the current base URL and API class, building and storing one
     * on a miss. Example: base URL B and class p.FooApi use the key B + "p.FooApi".
     */
    public Retrofit getRetrofit(Class<?> apiClass) {
        Retrofit retrofit;
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = getBaseUrl();
        }

        // Because the key includes the base URL, a changed baseUrl builds fresh instances, and the
        // old ones stay in the map.
        if (retrofitCache.get(baseUrl + apiClass.getName()) != null) {
            retrofit = retrofitCache.get(baseUrl + apiClass.getName());

        } else {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(baseUrl);
            // Compares simple names, so any class named DownloadApi in any package gets the
            // download client and no Gson converter.
            if (apiClass.getSimpleName().equals(DownloadApi.class.getSimpleName())) {
                retrofitBuilder.client(createDownloadClient());
            } else {
                retrofitBuilder.client(createApiClient());
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            }
            retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
            retrofit = retrofitBuilder.build();

            retrofitCache.put(baseUrl + apiClass.getName(), retrofit);
        }

        return retrofit;
    }

    public Retrofit buildRetrofit(String rawUrl, Class<?> apiClass) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        HttpUrl url = HttpUrl.get(rawUrl);
        String baseUrl = url.scheme() + "://" + url.host() + "/";
        retrofitBuilder.baseUrl(baseUrl);
        if (apiClass.getSimpleName().equals(DownloadApi.class.getSimpleName())) {
            retrofitBuilder.client(createDownloadClient());
        } else {
            retrofitBuilder.client(createApiClient());
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        }
        retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        return retrofitBuilder.build();
    }


}
