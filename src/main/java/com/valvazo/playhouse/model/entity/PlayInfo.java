/*
 * Describes how to play a video: a direct play URL, a clip URL used when that is empty, and a list
 * of media variants. Every media-based getter reads only the first entry of medias and returns
 * null, or 0 for duration, when the list is null or empty. Later entries are never consulted.
 */
package com.valvazo.playhouse.model.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PlayInfo implements Serializable {
    /**
     * Filled from the JSON key "videoPlayUrl" and used only as the fallback in getPlayUrl.
     */
    @SerializedName("videoPlayUrl")
    private String clipVideoUrl;
    @SerializedName("mediasV2")
    private List<PlayMediaInfo> medias;
    private String playUrl;

    /**
     * Truncates toward zero, so 12.9 seconds gives 12; a missing list or a null duration gives 0.
     */
    public int getDurationSecond() {
        List<PlayMediaInfo> list = this.medias;
        if (list != null && !list.isEmpty()) {
            Double durationSecond = this.medias.get(0).getDurationSecond();
            if (durationSecond != null) {
                return durationSecond.intValue();
            }
        }
        return 0;
    }

    public String getEncryptedPlayUrl() {
        List<PlayMediaInfo> list = this.medias;
        if (list == null || list.isEmpty()) {
            return null;
        }
        return this.medias.get(0).getEncryptedPlayUrl();
    }

    public List<PlayMediaInfo> getMedias() {
        return this.medias;
    }

    /**
     * An empty or null playUrl falls back to the clip URL, which may itself be null.
     */
    public String getPlayUrl() {
        if (TextUtils.isEmpty(this.playUrl)) {
            return this.clipVideoUrl;
        }
        return this.playUrl;
    }

    public String getSpriteImageUrl() {
        List<PlayMediaInfo> list = this.medias;
        if (list == null || list.isEmpty()) {
            return null;
        }
        return this.medias.get(0).getSpriteImageUrl();
    }

    /**
     * Returns the first media's subtitle map itself, keyed by language.
     */
    public Map<String, String> getSubtitleMap() {
        List<PlayMediaInfo> list = this.medias;
        if (list == null || list.isEmpty()) {
            return null;
        }
        return this.medias.get(0).getSubtitles();
    }

    /**
     * Looks up the first media's subtitles; a language key that is not present gives null rather
     * than an exception.
     */
    public String getSubtitleUrl(String language) {
        List<PlayMediaInfo> list = this.medias;
        if (list == null || list.isEmpty()) {
            return null;
        }
        Map<String, String> subtitles = this.medias.get(0).getSubtitles();
        if (subtitles == null || !subtitles.containsKey(language)) {
            return null;
        }
        return subtitles.get(language);
    }

    public void setClipVideoUrl(String clipVideoUrl) {
        this.clipVideoUrl = clipVideoUrl;
    }

    public void setMedias(List<PlayMediaInfo> medias) {
        this.medias = medias;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
