package com.valvazo.playhouse.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The last played episode plus the episodes before and after it; each part may be null.
 */
public class LastPlayedEpisodes implements Serializable {
    private Dramas lastPlayedEpisode;
    private List<Dramas> nextEpisodes;
    private List<Dramas> preEpisodes;

    public Dramas getLastPlayedEpisode() {
        return this.lastPlayedEpisode;
    }

    public List<Dramas> getNextEpisodes() {
        return this.nextEpisodes;
    }

    public List<Dramas> getPreEpisodes() {
        return this.preEpisodes;
    }

    public void setLastPlayedEpisode(Dramas lastPlayedEpisode) {
        this.lastPlayedEpisode = lastPlayedEpisode;
    }

    public void setNextEpisodes(List<Dramas> nextEpisodes) {
        this.nextEpisodes = nextEpisodes;
    }

    public void setPreEpisodes(List<Dramas> preEpisodes) {
        this.preEpisodes = preEpisodes;
    }
}
