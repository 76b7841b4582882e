/*
 * Builds a copy of an outgoing OkHttp request with the app's common headers added: content type,
 * locale and timezone, device and app details, network state, user and session identifiers, and a
 * bearer token. The original method and body are kept on the copy.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.LocaleManager;
import com.valvazo.common.util.UserActiveRecorder;
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.analytics.appsflyer.AppsFlyerManager;

import okhttp3.Request;

import analytics.EventTracker2;

public class HeaderUtil {
    /**
     * Every header is added with addHeader, which appends, so a header already on the original
     * request, such as content-type, is kept and a second value is added beside it.
     */
    public static Request addCommonHeaders(Request original) {
        Request.Builder builder = original.newBuilder();
        // Uses the body's own content type when there is one; a request with no body, or a body
        // with no type, gets application/json.
        if (original.body() != null && original.body().contentType() != null) {
            String contentType = original.body().contentType().toString();
            if (!TextUtils.isEmpty(contentType)) {
                builder.addHeader("content-type", contentType);
            } else {
                builder.addHeader("content-type", "application/json");
            }
        } else {
            builder.addHeader("content-type", "application/json");
        }
        builder.addHeader("Connection", "keep-alive");
        builder.addHeader("Accept-Encoding", "gzip");
        builder.addHeader("current-language", LocaleManager.INSTANCE.getCurrentLanguage());
        builder.addHeader("active-time", String.valueOf(UserActiveRecorder.Companion.recordActiveTimeInterval()));
        String userAgent = AppUtils.getWebViewUserAgent();
        builder.addHeader("x-user-agent", userAgent);
        // The WebView user agent string is sent twice, as x-user-agent and as User-Agent.
        builder.addHeader("User-Agent", userAgent);
        builder.addHeader("Accept-Language", AppUtils.getAppLanguage());
        builder.addHeader("Os-Accept-Language", AppUtils.getSystemLocale());
        builder.addHeader("Accept-Timezone", AppUtils.getCurrentTimeZoneId());
        // OkHttp's addHeader throws on null or characters it does not accept in a header; these
        // two device strings go through sanitizeAsciiHeaderToken first.
        addHeader(builder, "brand", AppUtils.getManufacturer());
        addHeader(builder, "md", AppUtils.getModel());
        builder.addHeader("stg", AppUtils.getStorage());
        builder.addHeader("osv", AppUtils.getSDKVersionName());
        builder.addHeader("platform", "Android");
        builder.addHeader("srn", AppUtils.getScreenInfo());
        builder.addHeader("device-id", AppUtils.getUniqueDeviceId());
        String did = EventTracker2.getAnalytics().getDid();
        if (!TextUtils.isEmpty(did)) {
            builder.addHeader("did", did);
        }
        // Report the version name without build-type suffixes
        String version = AppUtils.getVersionName();
        if (version != null) {
            // Only one suffix is removed, and -debug is checked first: 1.2.0-qa becomes 1.2.0, but
            // a name containing -debug keeps any -qa.
            if (version.contains("-debug")) {
                version = version.replace("-debug", "");
            } else if (version.contains("-qa")) {
                version = version.replace("-qa", "");
            }
        }
        // A null version name reaches addHeader unchanged here.
        builder.addHeader("ver", version);
        // net is WiFi when isWifiProxy returns true and WAN otherwise; vpn is 1 or 0.
        builder.addHeader("net", AppUtils.isWifiProxy() ? "WiFi" : "WAN");
        builder.addHeader("vpn", String.valueOf(AppUtils.isVpnUsed() ? 1 : 0));
        builder.addHeader("user", LocalDataSource.getInstance().getUserId());
        Context context = AppUtils.getAppContext();
        if (context != null) {
            String appsFlyerId = AppsFlyerManager.INSTANCE.getSessionId(context);
            // af-id is added only when an app context exists and the session id is non-empty.
            if (appsFlyerId != null && !TextUtils.isEmpty(appsFlyerId)) {
                builder.addHeader("af-id", appsFlyerId);
            }
        }
        // The token is joined by string concatenation, so a null token is sent as the text Bearer
        // null.
        builder.addHeader("Authorization", "Bearer " + LocalDataSource.getInstance().getToken());
        try {
            // The operator name is URL-encoded as UTF-8. Every Java platform must support UTF-8,
            // so the RuntimeException branch is not expected to run.
            builder.addHeader("sim", URLEncoder.encode(AppUtils.getNetworkOperatorName(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        builder.method(original.method(), original.body());
        return builder.build();
    }

    /**
     * Passes the value through sanitizeAsciiHeaderToken, then appends it under key.
     */
    public static void addHeader(Request.Builder builder, String key, String value) {
        value = AppUtils.sanitizeAsciiHeaderToken(value);
        builder.addHeader(key, value);
    }
}
