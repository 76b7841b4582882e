/*
 * Groups a user's play record for a series: the last played episode with its neighbours, and a
 * count of watched episodes.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

public class PlayRecord implements Serializable {
    private LastPlayedEpisodes lastPlayedEpisodes;
    /**
     * Starts at 0, but the setter accepts null, so callers unboxing it must allow for null.
     */
    private Integer watchedEpisodesCount = 0;

    public LastPlayedEpisodes getLastPlayedEpisodes() {
        return this.lastPlayedEpisodes;
    }

    public Integer getWatchedEpisodesCount() {
        return this.watchedEpisodesCount;
    }

    public void setLastPlayedEpisodes(LastPlayedEpisodes lastPlayedEpisodes) {
        this.lastPlayedEpisodes = lastPlayedEpisodes;
    }

    public void setWatchedEpisodesCount(Integer watchedEpisodesCount) {
        this.watchedEpisodesCount = watchedEpisodesCount;
    }
}
