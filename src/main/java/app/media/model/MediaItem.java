/*
 * Media entry with a type code and id; getItem returns itself by default.
 */
package app.media.model;

/**
 * 媒体项基接口
 */
public interface MediaItem {

    int getMediaType();

    long id();

    default Object getItem() {
        return this;
    }
}
