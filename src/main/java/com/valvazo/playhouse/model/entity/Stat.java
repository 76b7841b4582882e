/*
 * Holds an episode count, a like count and a rating as nullable wrappers, but each getter returns
 * 0 instead of null.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

public class Stat implements Serializable {

    private Integer episodesCount;
    private Integer likeCount;
    private Float rating;

    public Integer getEpisodesCount() {
        return episodesCount == null ? 0 : episodesCount;
    }

    public Integer getLikeCount() {
        return likeCount == null ? 0 : likeCount;
    }

    public Float getRating() {
        // The int 0 and the Float promote to float, so a null rating reads back as 0.0f.
        return rating == null ? 0 : rating;
    }

    public void setEpisodesCount(Integer episodesCount) {
        this.episodesCount = episodesCount;
    }

    public void setLikeCount(Integer likeCount) {
        // Unlike the other setters, this one stores 0 for null, so likeCount itself holds no null
        // after a set.
        if (likeCount == null) {
            this.likeCount = 0;
        } else {
            this.likeCount = likeCount;
        }
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }
}
