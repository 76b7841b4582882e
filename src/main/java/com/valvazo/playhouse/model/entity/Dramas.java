package com.valvazo.playhouse.model.entity;

import com.valvazo.common.util.AppConstant;
import com.valvazo.playhouse.model.DramaTrailer;
import com.valvazo.playhouse.model.entity.vote.DramaOngoingInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A drama or one of its episodes, as the content API sends it. Episodes carry their own id and
 * index and point at their drama through {@link #drama}; the fields are read and written directly.
 */
public class Dramas implements Serializable {
    public String id;
    private String dramaId;
    public String title;
    public String description;
    public String coverUrl;
    public String titleImageUrl;
    public String jumpScheme;
    public String cellType;
    public String dramaType;
    public String languageCode;
    public String epId;
    public String status;
    public String trailerId;
    public String trailerType;
    public String trailerStatus;
    public int index;
    public long hotScore;
    public long releaseTimeUnixStamp;
    public int episodeTotalCount;
    public boolean addList;
    public boolean free;
    public boolean canPlayCommunityVideo;
    public Float duration;
    public Float percent;
    public Dramas drama;
    public Dramas forYouDrama;
    public LoginUserInteraction loginUserInteraction;
    public Stat stat;
    public PlayInfo playInfo;
    public DramaOngoingInfo ongoingInfo;
    public List<CategoryTag> tags;
    public List<String> cornerMarks;
    public UnLockInfos unlockPayConfig;
    public DramaTrailer dramaTrailer;
    public VoteBannerCommentItemInfo commonItem;

    public String getDramaId() {
        return dramaId;
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }

    public boolean isAddList() {
        return addList;
    }

    public void setAddList(boolean addList) {
        this.addList = addList;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isCanPlayCommunityVideo() {
        return canPlayCommunityVideo;
    }

    public Float getDuration() {
        return duration;
    }

    public Float getPercent() {
        return percent;
    }

    /** The first corner mark that the home cards can show, or "" when there is none. */
    public String getDramaContentType(boolean forYou) {
        if (cornerMarks != null) {
            for (String mark : cornerMarks) {
                if (AppConstant.UI.CORNER_HOME_VIDEO_MARKS.contains(mark)) {
                    return mark;
                }
            }
        }
        return "";
    }

    public int getQuickWatchedEpisodesCount() {
        PlayRecord record = loginUserInteraction == null ? null : loginUserInteraction.getPlayRecord();
        return record == null || record.getWatchedEpisodesCount() == null ? 0 : record.getWatchedEpisodesCount();
    }

    public int getQuickAllEpisodesCount() {
        return stat == null || stat.getEpisodesCount() == null ? 0 : stat.getEpisodesCount();
    }

    private Dramas lastPlayedEpisode() {
        PlayRecord record = loginUserInteraction == null ? null : loginUserInteraction.getPlayRecord();
        LastPlayedEpisodes last = record == null ? null : record.getLastPlayedEpisodes();
        return last == null ? null : last.getLastPlayedEpisode();
    }

    /** Index of the last watched episode; 1 when nothing was watched. */
    public int getLastEpIndex() {
        Dramas last = lastPlayedEpisode();
        return last == null || last.index <= 0 ? 1 : last.index;
    }

    /** Id of the last watched episode, or null. */
    public String getCurDramaId() {
        Dramas last = lastPlayedEpisode();
        return last == null ? null : last.id;
    }

    public long getLastPlaySecond() {
        return loginUserInteraction == null ? 0 : loginUserInteraction.getLastPlayedPositionSecond();
    }

    /** How an episode or the whole drama can be unlocked. */
    public static class UnLockInfos implements Serializable {
        public List<UnLockInfo> unlockInfos;
        public SubscriptionBenefitUnlockInfo subscriptionBenefitUnlockInfo;
        public DramaUnlockPurchaseInfo dramaUnlockPurchaseInfo;
    }

    /** The offer to buy every episode of the drama at once. */
    public static class DramaUnlockPurchaseInfo implements Serializable {
        public String scene;
        public String label;
        public int price;
        public boolean isCanUnlockWithBalance;
    }
}
