package config;

import com.valvazo.common.util.AppUtils;

/**
 * The base URL of the app's web pages (agreements, privacy): in debug builds the debug environment
 * URL (AppUtils.getEnv(), the same host as the "okhttp" API), else the release web host.
 */
public final class UrlProvider {
    private static final String RELEASE_WEB_HOST = "https://www.shortplay.example";

    private UrlProvider() {
    }

    public static String getBaseUrl() {
        String url = AppUtils.isDebug() ? AppUtils.getEnv() : RELEASE_WEB_HOST;
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getWebSite() {
        return getBaseUrl();
    }
}
