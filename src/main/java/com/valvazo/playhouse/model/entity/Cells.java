/*
 * Holds one cell of a card: its type, jump scheme, hot score and several payload slots, namely a
 * Dramas, a DramaTrailer, a preorder page and a common item. Cards reads the type to decide which
 * payload to use. transitionToDramas turns a trailer payload into a Dramas so that trailers fit
 * into the same Dramas list.
 */
package com.valvazo.playhouse.model.entity;

import com.valvazo.playhouse.model.DramaTrailer;
import com.valvazo.playhouse.model.entity.preorder.PreorderPageData;

import java.io.Serializable;

/**
 * cell实体对象
 */
public class Cells implements Serializable {
    private VoteBannerCommentItemInfo commonItem;
    private Dramas drama;
    private DramaTrailer dramaTrailer;
    private long hotScore;
    private String jumpScheme;
    private PreorderPageData preorderPage;
    private String type;

    public VoteBannerCommentItemInfo getCommonItem() {
        return commonItem;
    }

    public DramaTrailer getDramaTrailer() {
        return dramaTrailer;
    }

    /**
     * The getter and setter use the plural name but read and write the single drama field.
     */
    public Dramas getDramas() {
        return drama;
    }

    public long getHotScore() {
        return hotScore;
    }

    public String getJumpScheme() {
        return jumpScheme;
    }

    public PreorderPageData getPreorderPage() {
        return preorderPage;
    }

    public String getType() {
        return type;
    }

    public void setCommonItem(VoteBannerCommentItemInfo commonItem) {
        this.commonItem = commonItem;
    }

    public void setDramaTrailer(DramaTrailer dramaTrailer) {
        this.dramaTrailer = dramaTrailer;
    }

    public void setDramas(Dramas drama) {
        this.drama = drama;
    }

    public void setHotScore(long hotScore) {
        this.hotScore = hotScore;
    }

    public void setJumpScheme(String jumpScheme) {
        this.jumpScheme = jumpScheme;
    }

    public void setPreorderPage(PreorderPageData preorderPage) {
        this.preorderPage = preorderPage;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds a new Dramas from the trailer's cover, title, description, ids, release stamp,
     * episode count and my-list flag. Other trailer fields, such as the video url, tags and
     * posters, are not carried over. Returns null when there is no trailer.
     */
    public Dramas transitionToDramas() {
        if (dramaTrailer != null) {
            Dramas dramas = new Dramas();
            dramas.coverUrl = dramaTrailer.getCoverUrl();
            dramas.title = dramaTrailer.getTitle();
            dramas.description = dramaTrailer.getDescription();
            dramas.setDramaId(dramaTrailer.getDramaId());
            dramas.id = dramaTrailer.getId();
            dramas.releaseTimeUnixStamp = dramaTrailer.getReleaseTimeUnixStamp();
            dramas.episodeTotalCount = dramaTrailer.getEpisodeTotalCount();
            dramas.setAddList(dramaTrailer.isAddedMyList());
            return dramas;
        }
        return null;
    }
}
