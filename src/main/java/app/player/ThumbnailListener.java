/*
 * Callbacks for a thumbnail capture run: start, a bitmap ready at a relative millisecond position,
 * a failure at a position, and end.
 */
package app.player;

import android.graphics.Bitmap;

/**
 * 视频截图回调
 */
public interface ThumbnailListener {


    void onThumbnailStart();

    void onThumbnailReady(long relativePositionMs, Bitmap bitmap);

    void onThumbnailEnd();

    void onThumbnailGetFail(long relativePositionMs, String message);


}
