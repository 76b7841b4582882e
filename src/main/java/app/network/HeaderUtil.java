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
     * Returns a rebuilt request carrying device, locale, tracking and auth values. The original
     * method and body are kept.
     */
    public static Request addCommonHeaders(Request original) {
        Request.Builder builder = original.newBuilder();
        // Falls back to application/json when there is no body, no content type, or an empty type
        // string.
        if (original.body() != null && original.body().contentType() != null) {
            String contentType = original.body().contentType().toString();
            if (!TextUtils.isEmpty(contentType)) {
                builder.a("content-type", contentType);
            } else {
                builder.a("content-type", "application/json");
            }
        } else {
            builder.a("content-type", "application/json");
        }
        builder.a("Connection", "keep-alive");
        builder.a("Accept-Encoding", "gzip");
        builder.a("current-language", LocaleManager.INSTANCE.getCurrentLanguage());
        builder.a("active-time", String.valueOf(UserActiveRecorder.Companion.recordActiveTimeInterval()));
        // The same user-agent string is sent under two header names.
        String userAgent = AppUtils.getWebViewUserAgent();
        builder.a("x-user-agent", userAgent);
        builder.a("User-Agent", userAgent);
        builder.a("Accept-Language", AppUtils.getAppLanguage());
        builder.a("Os-Accept-Language", AppUtils.getSystemLocale());
        builder.a("Accept-Timezone", AppUtils.getCurrentTimeZoneId());
        // Only brand and model pass through sanitizeAsciiHeaderToken; the other values are sent
        // exactly as returned.
        addHeader(builder, "brand", AppUtils.getManufacturer());
        addHeader(builder, "md", AppUtils.getModel());
        builder.a("stg", AppUtils.getStorage());
        builder.a("osv", AppUtils.getSDKVersionName());
        builder.a("platform", "Android");
        builder.a("srn", AppUtils.getScreenInfo());
        builder.a("device-id", AppUtils.getUniqueDeviceId());
        String did = EventTracker2.getAnalytics().getDid();
        // The did value is sent only when it is non-empty.
        if (!TextUtils.isEmpty(did)) {
            builder.a("did", did);
        }
        // Report the version name without build-type suffixes
        String version = AppUtils.getVersionName();
        // Only one suffix is removed, and -debug is checked first. For example, "1.2-debug-qa"
        // becomes "1.2-qa".
        if (version != null) {
            if (version.contains("-debug")) {
                version = version.replace("-debug", "");
            } else if (version.contains("-qa")) {
                version = version.replace("-qa", "");
            }
        }
        builder.a("ver", version);
        builder.a("net", AppUtils.isWifiProxy() ? "WiFi" : "WAN");
        builder.a("vpn", String.valueOf(AppUtils.isVpnUsed() ? 1 : 0));
        builder.a("user", LocalDataSource.getInstance().getUserId());
        Context context = AppUtils.getAppContext();
        // The af-id value is sent only when an app context exists and the id is non-empty.
        if (context != null) {
            String appsFlyerId = AppsFlyerManager.INSTANCE.getSessionId(context);
            if (appsFlyerId != null && !TextUtils.isEmpty(appsFlyerId)) {
                builder.a("af-id", appsFlyerId);
            }
        }
        builder.a("Authorization", "Bearer " + LocalDataSource.getInstance().getToken());
        try {
            // The operator name is URL-encoded, so a space becomes "+". UTF-8 always exists on the
            // JVM, so the rethrow is not expected to run.
            builder.a("sim", URLEncoder.encode(AppUtils.getNetworkOperatorName(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        // Reapplies the original method and body to the rebuilt request.
        builder.method(original.method(), original.body());
        return builder.build();
    }

    public static void addHeader(Request.Builder builder, String key, String value) {
        value = AppUtils.sanitizeAsciiHeaderToken(value);
        builder.a(key, value);
    }
}
