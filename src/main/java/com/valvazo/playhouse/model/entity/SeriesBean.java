/*
 * Describes one series for display: cover, titles, description and tags, episode and free counts,
 * price, rating in two forms, VIP flag and watch progress. Besides plain accessors, it derives a
 * placeholder file name from the cover path.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;
import java.util.List;

public class SeriesBean implements Serializable {
    private String cover;
    private String coverId;
    private List<String> descTags;
    private String description;
    /**
     * freeCnt, nums and singlePrice are plain ints that read 0 if unset; nothing here relates the
     * free count to the total.
     */
    private int freeCnt;
    private String name;
    private int nums;
    /**
     * rateScore (text) and rateScoreValue (float) are set separately and never synced here, so
     * changing one leaves the other as it was.
     */
    private String rateScore;
    private float rateScoreValue;
    private String sid;
    private int singlePrice;
    private String subTitle;
    private String title;
    private boolean vipAvailable;
    /**
     * watchPercent is stored as given, with no range enforced.
     */
    private float watchPercent;

    public String getCover() {
        return cover;
    }

    public String getCoverId() {
        return coverId;
    }

    /**
     * Takes the last '/'-separated segment of cover and appends ".jpeg": "img/covers/ab12" gives
     * "ab12.jpeg", and a cover with no '/' is used whole. String.split drops trailing empty
     * strings, so "img/ab12/" also gives "ab12.jpeg". A null cover throws NullPointerException,
     * and a cover made only of slashes splits to an empty array, so the index -1 throws.
     */
    public String getCoverPlaceHolderId() {
        String[] split = cover.split("/");
        return split[split.length - 1] + ".jpeg";
    }

    public List<String> getDescTags() {
        return descTags;
    }

    public String getDescription() {
        return description;
    }

    public int getFreeCnt() {
        return freeCnt;
    }

    public String getName() {
        return name;
    }

    public int getNums() {
        return nums;
    }

    public String getRateScore() {
        return rateScore;
    }

    public float getRateScoreValue() {
        return rateScoreValue;
    }

    public String getSid() {
        return sid;
    }

    public int getSinglePrice() {
        return singlePrice;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public float getWatchPercent() {
        return watchPercent;
    }

    public boolean isVipAvailable() {
        return vipAvailable;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    public void setDescTags(List<String> descTags) {
        this.descTags = descTags;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFreeCnt(int freeCnt) {
        this.freeCnt = freeCnt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setRateScore(String rateScore) {
        this.rateScore = rateScore;
    }

    public void setRateScoreValue(float rateScoreValue) {
        this.rateScoreValue = rateScoreValue;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSinglePrice(int singlePrice) {
        this.singlePrice = singlePrice;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVipAvailable(boolean vipAvailable) {
        this.vipAvailable = vipAvailable;
    }

    public void setWatchPercent(float watchPercent) {
        this.watchPercent = watchPercent;
    }
}
