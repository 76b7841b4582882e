/*
 * Holds one playable media variant: duration in seconds, an encrypted play URL, a sprite-image URL
 * and subtitle URLs keyed by language. PlayInfo reads these through its first-entry helpers.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;
import java.util.Map;

public class PlayMediaInfo implements Serializable {
    /**
     * A boxed Double, so it can be null; PlayInfo treats null as 0 seconds.
     */
    private Double durationSecond;
    private String encryptedPlayUrl;
    private String spriteImageUrl;
    /**
     * Map of language to subtitle URL; it may be null, which PlayInfo's lookups handle.
     */
    private Map<String, String> subtitles;

    public Double getDurationSecond() {
        return this.durationSecond;
    }

    public String getEncryptedPlayUrl() {
        return this.encryptedPlayUrl;
    }

    public String getSpriteImageUrl() {
        return this.spriteImageUrl;
    }

    public Map<String, String> getSubtitles() {
        return this.subtitles;
    }

    public void setDurationSecond(Double durationSecond) {
        this.durationSecond = durationSecond;
    }

    public void setEncryptedPlayUrl(String encryptedPlayUrl) {
        this.encryptedPlayUrl = encryptedPlayUrl;
    }

    public void setSpriteImageUrl(String spriteImageUrl) {
        this.spriteImageUrl = spriteImageUrl;
    }

    public void setSubtitles(Map<String, String> subtitles) {
        this.subtitles = subtitles;
    }
}
