package com.calvatec.app.debug

/**
 * The backends a debug build can be pointed at: the API base URL, the AI chat base URL and the
 * name shown when switching. DEVELOPMENT is the app's own default (AppUtils.getEnv); PRODUCTION
 * is the release host the app uses when it is not a debug build.
 */
enum class ValvazoBackendEnvironment(val baseUrl: String, val aiBaseUrl: String, val displayName: String) {
    DEVELOPMENT("http://localhost:8080", "http://localhost:8080", "开发环境"),
    PRODUCTION("https://api.shortplay.example", "https://chat-api.shortplay.example", "正式环境"),
}
