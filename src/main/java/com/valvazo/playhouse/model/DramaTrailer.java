/*
 * Holds one trailer entry as a Serializable bean: cover, title, description, release stamp,
 * episode count, poster and tag lists, video url, sort and status, plus links to a DramaMini and
 * to another DramaTrailer. Every member is a plain getter or setter with no checks, so any field
 * stays null, false or zero until it is set. Cells reads several of these getters in
 * transitionToDramas to build a Dramas, so trailers can appear in a Dramas list.
 */
package com.valvazo.playhouse.model;

import com.valvazo.playhouse.model.entity.DramaMini;

import java.io.Serializable;
import java.util.List;

/**
 * 预告剧model
 */

public class DramaTrailer implements Serializable {
    private String coverUrl;
    private String description;
    private String dramaId;
    /**
     * Java serialization of this object only succeeds if DramaMini is itself serializable, because
     * this field is not transient.
     */
    private DramaMini dramaMini;
    /**
     * Holds another DramaTrailer of this same type, and serialization follows it, so the nested
     * trailer is written along with this one.
     */
    private DramaTrailer dramaTrailer;
    private int episodeTotalCount;
    private String id;
    private boolean isAddedMyList;
    /**
     * The setter stores the given list and the getter returns that same list, so changes made
     * through either side show up here.
     */
    private List<String> posterUrls;
    private long releaseTimeUnixStamp;
    private int sort;
    private String status;
    private List<String> tag;
    private String title;
    private String type;
    private String videoUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDramaId() {
        return dramaId;
    }

    public DramaMini getDramaMini() {
        return dramaMini;
    }

    public DramaTrailer getDramaTrailer() {
        return dramaTrailer;
    }

    public int getEpisodeTotalCount() {
        return episodeTotalCount;
    }

    public String getId() {
        return id;
    }

    public List<String> getPosterUrls() {
        return posterUrls;
    }

    public long getReleaseTimeUnixStamp() {
        return releaseTimeUnixStamp;
    }

    public int getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The boolean accessors drop the is prefix of the field name: isAddedMyList reads the field
     * and setAddedMyList writes it.
     */
    public boolean isAddedMyList() {
        return isAddedMyList;
    }

    public void setAddedMyList(boolean addedMyList) {
        isAddedMyList = addedMyList;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }

    public void setDramaMini(DramaMini dramaMini) {
        this.dramaMini = dramaMini;
    }

    public void setDramaTrailer(DramaTrailer dramaTrailer) {
        this.dramaTrailer = dramaTrailer;
    }

    public void setEpisodeTotalCount(int episodeTotalCount) {
        this.episodeTotalCount = episodeTotalCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosterUrls(List<String> posterUrls) {
        this.posterUrls = posterUrls;
    }

    public void setReleaseTimeUnixStamp(long releaseTimeUnixStamp) {
        this.releaseTimeUnixStamp = releaseTimeUnixStamp;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
