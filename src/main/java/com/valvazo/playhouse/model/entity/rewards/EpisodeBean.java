/*
 * Holds one episode's playback and display data from JSON. That covers video and cover URLs,
 * series title, cover and description, like state and count, lock state with its unlock price, and
 * share text. Every field is bound by @SerializedName to a key equal to its own name, so renaming
 * a field keeps the JSON mapping. There is no logic beyond the getters and setters. Primitive
 * fields fall back to false, 0 or 0.0 when a key is absent, while object fields stay null.
 */
package com.valvazo.playhouse.model.entity.rewards;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpisodeBean implements Serializable {

    /**
     * A primitive boolean, so an absent key and false look the same to callers; liked, realEpisode
     * and unlocked behave the same way.
     */
    @SerializedName("addList")
    private boolean addList;

    @SerializedName("appId")
    private int appId;

    @SerializedName("coverFrameUrl")
    private String coverFrameUrl;

    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives. A string becomes a String, a
     * number a Double, an object a map and an array a list, so callers must check the type before
     * casting.
     */
    @SerializedName("description")
    private Object description;

    /**
     * A double, so fractional values from JSON keep their fraction, unlike the int fields here.
     */
    @SerializedName("duration")
    private double duration;

    /**
     * Ids such as epId, fileId and sid are strings, so they must be compared with equals and not
     * with ==.
     */
    @SerializedName("epId")
    private String epId;

    @SerializedName("fileId")
    private String fileId;

    @SerializedName("liked")
    private boolean liked;

    /**
     * An int. A JSON value with a fractional part, such as 3.5, fails to parse instead of being
     * rounded; percent, rank, nums and unlockPrice behave the same way.
     */
    @SerializedName("likedCount")
    private int likedCount;

    @SerializedName("nums")
    private int nums;

    @SerializedName("percent")
    private int percent;

    @SerializedName("rank")
    private int rank;

    @SerializedName("realEpisode")
    private boolean realEpisode;

    @SerializedName("seriesCoverUrl")
    private String seriesCoverUrl;

    @SerializedName("seriesDesc")
    private String seriesDesc;

    @SerializedName("seriesTitle")
    private String seriesTitle;

    @SerializedName("shareTitle")
    private String shareTitle;

    @SerializedName("shareUrl")
    private String shareUrl;

    @SerializedName("sid")
    private String sid;

    @SerializedName("sign")
    private String sign;

    @SerializedName("title")
    private String title;

    /**
     * Defaults to 0 when the key is absent, so a missing price cannot be told apart from a price
     * of 0.
     */
    @SerializedName("unlockPrice")
    private int unlockPrice;

    /**
     * When the key is absent this stays false, so the episode reads as not unlocked.
     */
    @SerializedName("unlocked")
    private boolean unlocked;
    @SerializedName("videoUrl")
    private String videoUrl;

    public boolean isAddList() {
        return addList;
    }

    public int getAppId() {
        return appId;
    }

    public String getCoverFrameUrl() {
        return coverFrameUrl;
    }

    public Object getDescription() {
        return description;
    }

    public double getDuration() {
        return duration;
    }

    public String getEpId() {
        return epId;
    }

    public String getFileId() {
        return fileId;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public int getNums() {
        return nums;
    }

    public int getPercent() {
        return percent;
    }

    public int getRank() {
        return rank;
    }

    public boolean isRealEpisode() {
        return realEpisode;
    }

    public String getSeriesCoverUrl() {
        return seriesCoverUrl;
    }

    public String getSeriesDesc() {
        return seriesDesc;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSid() {
        return sid;
    }

    public String getSign() {
        return sign;
    }

    public String getTitle() {
        return title;
    }

    public int getUnlockPrice() {
        return unlockPrice;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAddList(boolean addList) {
        this.addList = addList;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setCoverFrameUrl(String coverFrameUrl) {
        this.coverFrameUrl = coverFrameUrl;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setEpId(String epId) {
        this.epId = epId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRealEpisode(boolean realEpisode) {
        this.realEpisode = realEpisode;
    }

    public void setSeriesCoverUrl(String seriesCoverUrl) {
        this.seriesCoverUrl = seriesCoverUrl;
    }

    public void setSeriesDesc(String seriesDesc) {
        this.seriesDesc = seriesDesc;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnlockPrice(int unlockPrice) {
        this.unlockPrice = unlockPrice;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
