// Stand-in for the Aliyun video player SDK (com.aliyun.sdk.android:AliyunPlayer, Aliyun maven only, a host player engine, not served).
package com.aliyun.thumbnail;

import android.graphics.Bitmap;

public class ThumbnailBitmapInfo {
    private Bitmap thumbnailBitmap;
    private long[] positionRange;

    public Bitmap getThumbnailBitmap() {
        return thumbnailBitmap;
    }

    public long[] getPositionRange() {
        return positionRange;
    }
}
