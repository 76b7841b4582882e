/*
 * Describes one banner: its id, linked SeriesBean, cover url, jump type and data, and flags for
 * upcoming and for showing add-to-favorite.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

public class BannerBean implements Serializable {

    private String bid;
    private SeriesBean series;
    private String cover;
    private String jumpType;
    private String jumpData;
    private boolean upComing;
    private boolean showAddFavorite;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public SeriesBean getSeries() {
        return series;
    }

    public void setSeries(SeriesBean series) {
        this.series = series;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Builds a placeholder file name from the last path segment of cover plus .jpeg. For example,
     * img/a/abc12 gives abc12.jpeg and x/pic.png gives pic.png.jpeg. cover must be non-null. split
     * drops trailing empty parts, so img/a/ gives a.jpeg, and a cover with no slash is used whole.
     */
    public String getCoverPlaceHolderId() {
        String[] ss = cover.split("/");
        return ss[ss.length - 1] + ".jpeg";
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpData() {
        return jumpData;
    }

    public void setJumpData(String jumpData) {
        this.jumpData = jumpData;
    }

    public boolean isUpComing() {
        return upComing;
    }

    public void setUpComing(boolean upComing) {
        this.upComing = upComing;
    }

    public boolean isShowAddFavorite() {
        return showAddFavorite;
    }

    public void setShowAddFavorite(boolean showAddFavorite) {
        this.showAddFavorite = showAddFavorite;
    }
}
