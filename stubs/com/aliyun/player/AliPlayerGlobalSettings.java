// Stand-in for the Aliyun video player SDK (com.aliyun.sdk.android:AliyunPlayer, Aliyun maven only, a host player engine, not served).
package com.aliyun.player;

/** Global player settings: nothing is cached or resolved here, so they are accepted and kept. */
public final class AliPlayerGlobalSettings {
    private AliPlayerGlobalSettings() {
    }

    public interface OnGetUrlHashCallback {
        String getUrlHashCallback(String url);
    }

    public static void setOption(int key, String value) {
    }

    public static void setUseHttp2(boolean use) {
    }

    public static void enableEnhancedHttpDns(boolean enable) {
    }

    public static void enableNetworkBalance(boolean enable) {
    }

    public static void setCacheFileClearConfig(long expireMin, long maxCapacityMB, long freeStorageMB) {
    }

    public static void enableLocalCache(boolean enable, int maxBufferMemoryKB, String localCacheDir) {
    }

    public static void enableBufferToLocalCache(boolean enable) {
    }

    public static void setCacheUrlHashCallback(OnGetUrlHashCallback callback) {
    }
}
