package app.network;

import D8.f;
import D8.m;
import D8.n;

import analytics.AnalyticsTracker;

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

import auth.AuthInterceptor;
import auth.CommonHeaderInterceptor;
import app.auth.TokenHeaderInterceptor;
import app.dns.DnsListener;
import app.dns.Ipv6FirstDns;

import okhttp3.Cache;
import okhttp3.HttpUrl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Subclasses supply the base URL, the debug flag and one extra client element. The API client is
 * built once per instance and kept in apiService.
 */
public abstract class BaseRetrofitProvider {
    // Retrofit instances keyed by base URL plus API class name
    public final HashMap<String, Retrofit> retrofitCache = new HashMap<>();
    public String baseUrl = null;
    public n apiService;

    /**
     * Copies the zinc-request-id response header onto the span when it is non-empty. Any Throwable
     * is swallowed so tagging never fails the call. The span is always returned.
     */
    public static SentryOkHttpInterceptor createSentryInterceptor() {
        return new SentryOkHttpInterceptor((span, request, response) -> {
            if (response != null) {
                try {
                    String requestId = response.header("zinc-request-id");
                    if (requestId != null && !requestId.isEmpty()) {
                        span.m("http.zinc_request_id", requestId);
                    }
                } catch (Throwable ignored) {}
            }
            return span;
        });
    }

    public abstract boolean isDebug();

    public abstract String getBaseUrl();

    public abstract m createHttpClient();

    /**
     * Builds a new client on every call, with nothing cached. Its cache holds 100 * 1024 * 1024 =
     * 104,857,600 bytes in the app cache dir.
     */
    public final n createDownloadClient() {
        n.a_2 httpClientBuilder = new n.a_2();
        httpClientBuilder.e(new Cache(ContextHolder.getInstance().getAppContext().getCacheDir(), 100 * 1024 * 1024));
        // These are added before AuthInterceptor here, whereas createApiClient adds them after it.
        if (isDebug() && !AppUtils.isQa()) {
            httpClientBuilder.a(new LogInterceptor());
            httpClientBuilder.a(new CommonHeaderInterceptor());
        }
        httpClientBuilder.a(new AuthInterceptor());
        httpClientBuilder.a(createSentryInterceptor());
        httpClientBuilder.i(Ipv6FirstDns.INSTANCE);
        // Unlike createApiClient, QA debug builds also get the AnalyticsTracker listener here.
        if (isDebug()) {
            httpClientBuilder.j(new SentryOkHttpEventListener(new AnalyticsTracker()));
        } else {
            httpClientBuilder.j(new SentryOkHttpEventListener());
        }
        httpClientBuilder.W(true);
        httpClientBuilder.g(10L, TimeUnit.SECONDS);
        httpClientBuilder.V(15L, TimeUnit.SECONDS);
        httpClientBuilder.X(20L, TimeUnit.SECONDS);
        return httpClientBuilder.d();
    }

    /**
     * Built only on the first call; later calls return the same instance even if isDebug() or
     * createHttpClient() would now differ.
     */
    public final n createApiClient() {
        if (apiService == null) {
            n.a_2 httpClientBuilder = new n.a_2();

            if (createHttpClient() != null) {
                httpClientBuilder.a(createHttpClient());
            }

            httpClientBuilder.e(new Cache(ContextHolder.getInstance().getAppContext().getCacheDir(), 100 * 1024 * 1024));
            httpClientBuilder.a(new TokenHeaderInterceptor());
            httpClientBuilder.a(new AuthInterceptor());
            httpClientBuilder.a(createSentryInterceptor());
            if (isDebug() && !AppUtils.isQa()) {
                httpClientBuilder.a(new LogInterceptor());
                httpClientBuilder.a(new CommonHeaderInterceptor());
            }
            Ipv6FirstDns dns = Ipv6FirstDns.INSTANCE;
            httpClientBuilder.i(dns);
            if (isDebug()) {
                if (AppUtils.isQa()) {
                    httpClientBuilder.j(new SentryOkHttpEventListener());
                } else {
                    httpClientBuilder.j(new SentryOkHttpEventListener(new AnalyticsTracker()));
                }
            } else {
                httpClientBuilder.j(new SentryOkHttpEventListener());
            }
            httpClientBuilder.W(true);
            httpClientBuilder.g(10L, TimeUnit.SECONDS);
            httpClientBuilder.V(15L, TimeUnit.SECONDS);
            httpClientBuilder.X(20L, TimeUnit.SECONDS);
            httpClientBuilder.h(new f(20, 5, TimeUnit.MINUTES));
            httpClientBuilder.S(30L, TimeUnit.SECONDS);
            apiService = httpClientBuilder.d();
            // Registered only on the first build. Ipv6FirstDns.INSTANCE is shared, so each
            // provider instance adds one listener.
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
     * The base URL is taken from getBaseUrl() only while the field is empty, then reused. The
     * cache key is the base URL followed by the full class name.
     */
    public Retrofit getRetrofit(Class<?> apiClass) {
        Retrofit retrofit;
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = getBaseUrl();
        }

        if (retrofitCache.get(baseUrl + apiClass.getName()) != null) {
            retrofit = retrofitCache.get(baseUrl + apiClass.getName());

        } else {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(baseUrl);
            // Compares simple names only, so any class named DownloadApi gets the download client.
            // That client has no Gson converter.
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

    /**
     * Never cached, so each call builds a new Retrofit. Only scheme and host are kept; path, port
     * and query in rawUrl are dropped.
     */
    public Retrofit buildRetrofit(String rawUrl, Class<?> apiClass) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        HttpUrl url = HttpUrl.h(rawUrl);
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
