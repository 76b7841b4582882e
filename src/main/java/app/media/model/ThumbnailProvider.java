package app.media.model;

import android.widget.ImageView;

/**
 * 支持缩略图的媒体项接口
 */
public interface ThumbnailProvider {

    // Por defecto no hay miniatura.
    default ImageView getThumbnailView(long mediaId) {
        // Callers must handle null, because implementations that don't override this return no
        // view.
        return null;
    }
}
