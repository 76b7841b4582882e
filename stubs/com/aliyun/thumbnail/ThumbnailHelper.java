// Stand-in for the Aliyun video player SDK (com.aliyun.sdk.android:AliyunPlayer, Aliyun maven only, a host player engine, not served).
package com.aliyun.thumbnail;

import android.os.Handler;
import android.os.Looper;

/** Thumbnails come from a sprite track the engine would decode; without decoding there are none. */
public class ThumbnailHelper {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPrepareListener onPrepareListener;
    private OnThumbnailGetListener onThumbnailGetListener;

    public interface OnPrepareListener {
        void onPrepareSuccess();

        void onPrepareFail();
    }

    public interface OnThumbnailGetListener {
        void onThumbnailGetSuccess(long position, ThumbnailBitmapInfo info);

        void onThumbnailGetFail(long position, String message);
    }

    public ThumbnailHelper(String url) {
    }

    public void setOnPrepareListener(OnPrepareListener listener) {
        onPrepareListener = listener;
    }

    public void setOnThumbnailGetListener(OnThumbnailGetListener listener) {
        onThumbnailGetListener = listener;
    }

    public void prepare() {
        main.post(() -> {
            if (onPrepareListener != null) {
                onPrepareListener.onPrepareFail();
            }
        });
    }

    public void requestBitmapAtPosition(long position) {
        main.post(() -> {
            if (onThumbnailGetListener != null) {
                onThumbnailGetListener.onThumbnailGetFail(position, "no thumbnails");
            }
        });
    }
}
