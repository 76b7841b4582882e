/*
 * A Serializable holder for one episode's playback data: title, video and cover URLs, episode
 * index, a duration value, an unlocked flag, the unlock info, and a drama id and type. A second
 * group of setters writes into the same fields. setDramaContentType, setLastEpIndex,
 * setLastPlaySecond and the unlock-pay-config pair write title, episodeIndex, duration and
 * unlockInfo, so whichever setter runs last wins.
 */
package com.calvatec.playervideo.lib;

import com.valvazo.playhouse.model.entity.Dramas;

import java.io.Serializable;

public class VideoWrapInfo implements Serializable {
    /**
     * Also written by setLastPlaySecond, so it may hold a last-play point rather than a total
     * length.
     */
    public long duration;
    public String title;
    public String videoUrl;
    public String coverUrl;
    public int episodeIndex;
    public boolean unlocked;
    /**
     * Default serialization needs Dramas.UnLockInfos to be Serializable too; otherwise writing an
     * instance with this field set throws NotSerializableException.
     */
    public Dramas.UnLockInfos unlockInfo;

    public int getEpisodeIndex() {
        return episodeIndex;
    }

    public long getDuration() {
        return duration;
    }

    public Dramas.UnLockInfos getUnlockInfo() {
        return unlockInfo;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEpisodeIndex(int episodeIndex) {
        this.episodeIndex = episodeIndex;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public void setUnlockInfo(Dramas.UnLockInfos unlockInfo) {
        this.unlockInfo = unlockInfo;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * These two have setters but no getters, so readers use the public fields.
     */
    public String curDramaId;
    public String dramaType;

    // DramasUtil fills the for-you wrap under these names; the player reads title, episodeIndex,
    // duration and unlockInfo.
    public void setDramaContentType(String dramaContentType) {
        // Overwrites title; it is not stored separately.
        this.title = dramaContentType;
    }

    public void setLastEpIndex(int lastEpIndex) {
        this.episodeIndex = lastEpIndex;
    }

    public void setLastPlaySecond(long lastPlaySecond) {
        // Shares the field read by getDuration.
        this.duration = lastPlaySecond;
    }

    public Dramas.UnLockInfos getUnlockPayConfig() {
        return unlockInfo;
    }

    public void setUnlockPayConfig(Dramas.UnLockInfos unlockPayConfig) {
        this.unlockInfo = unlockPayConfig;
    }

    public void setCurDramaId(String curDramaId) {
        this.curDramaId = curDramaId;
    }

    public void setDramaType(String dramaType) {
        this.dramaType = dramaType;
    }
}
