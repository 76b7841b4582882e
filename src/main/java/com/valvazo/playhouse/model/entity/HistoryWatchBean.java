/*
 * Holds one watch-history entry for a user and an episode of a series, with the episode's position
 * and length, how far it was watched, and creation and update times. It is a plain serializable
 * bean: each field has a getter and a setter, and nothing is checked or computed.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

public class HistoryWatchBean implements Serializable {

    private String createTime;
    /**
     * Free-form string that no code in this class reads or parses.
     */
    private String data;
    /**
     * A double, unlike watchSeconds, which is an int, so callers comparing the two must convert
     * one of them.
     */
    private double episodeDuration;
    private int episodeId;
    private int episodeRank;
    private int id;
    private int seriesId;
    /**
     * Epoch-style long, kept apart from createTime, which stays a string and is never parsed here.
     */
    private long updateTimeMillis;
    private int userId;
    /**
     * Stored exactly as set; nothing here derives it from watchSeconds and episodeDuration or
     * keeps it in 0 to 100.
     */
    private int watchPercent;
    private int watchSeconds;

    public String getCreateTime() {
        return createTime;
    }

    public String getData() {
        return data;
    }

    public double getEpisodeDuration() {
        return episodeDuration;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public int getEpisodeRank() {
        return episodeRank;
    }

    public int getId() {
        return id;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public long getUpdateTimeMillis() {
        return updateTimeMillis;
    }

    public int getUserId() {
        return userId;
    }

    public int getWatchPercent() {
        return watchPercent;
    }

    public int getWatchSeconds() {
        return watchSeconds;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEpisodeDuration(double episodeDuration) {
        this.episodeDuration = episodeDuration;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public void setEpisodeRank(int episodeRank) {
        this.episodeRank = episodeRank;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setUpdateTimeMillis(long updateTimeMillis) {
        this.updateTimeMillis = updateTimeMillis;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWatchPercent(int watchPercent) {
        this.watchPercent = watchPercent;
    }

    public void setWatchSeconds(int watchSeconds) {
        this.watchSeconds = watchSeconds;
    }
}
