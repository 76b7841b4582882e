/*
 * Holds a watch-history entry: the linked SeriesBean and HistoryWatchBean, an id, the episode
 * rank, progress text, watch percent and creation time.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

public class HistorySeriesBean implements Serializable {
    /**
     * series and watchHistory have package access, so code in this package can set them directly
     * without going through the setters.
     */
    SeriesBean series;
    HistoryWatchBean watchHistory;
    private String id;
    private int episodeRank;
    /**
     * Progress and createTime are Strings kept as given; nothing here parses them.
     */
    private String episodeProgress;
    /**
     * No range is enforced on watchPercent; it defaults to 0 when unset.
     */
    private float watchPercent;
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEpisodeProgress() {
        return episodeProgress;
    }

    public void setEpisodeProgress(String episodeProgress) {
        this.episodeProgress = episodeProgress;
    }

    public int getEpisodeRank() {
        return episodeRank;
    }

    public void setEpisodeRank(int episodeRank) {
        this.episodeRank = episodeRank;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SeriesBean getSeries() {
        return series;
    }

    public void setSeries(SeriesBean series) {
        this.series = series;
    }

    public HistoryWatchBean getWatchHistory() {
        return watchHistory;
    }

    public void setWatchHistory(HistoryWatchBean watchHistory) {
        this.watchHistory = watchHistory;
    }

    public float getWatchPercent() {
        return watchPercent;
    }

    public void setWatchPercent(float watchPercent) {
        this.watchPercent = watchPercent;
    }
}
