// Stand-in for the Aliyun video player SDK (com.aliyun.sdk.android:AliyunPlayer, Aliyun maven only, a host player engine, not served).
package com.aliyun.loader;

import android.os.Handler;
import android.os.Looper;

/** Preloading: nothing is fetched ahead here, so a load completes at once and a cancel is reported. */
public final class MediaLoader {
    private static final MediaLoader INSTANCE = new MediaLoader();
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnLoadStatusListener listener;

    public interface OnLoadStatusListener {
        void onError(String url, int code, String msg);

        void onCompleted(String url);

        void onCanceled(String url);
    }

    private MediaLoader() {
    }

    public static MediaLoader getInstance() {
        return INSTANCE;
    }

    public void setOnLoadStatusListener(OnLoadStatusListener listener) {
        this.listener = listener;
    }

    public void load(String url, long duration) {
        main.post(() -> {
            OnLoadStatusListener current = listener;
            if (current != null) {
                current.onCompleted(url);
            }
        });
    }

    public void cancel(String url) {
        main.post(() -> {
            OnLoadStatusListener current = listener;
            if (current != null) {
                current.onCanceled(url);
            }
        });
    }
}
