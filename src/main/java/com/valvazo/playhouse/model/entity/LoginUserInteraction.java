/*
 * Tracks one logged-in user's state for a drama or episode: watch-list membership, interaction
 * tags, playback position, play record and ad-unlock quota. Helpers read the interactions list to
 * answer "in watch list?" and "liked?", and removeAddList clears the watch-list tags from that
 * same list. The getters for the nullable inMyList and unlocked flags substitute defaults so
 * callers always receive a value.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginUserInteraction implements Serializable {
    private Boolean inMyList;
    private List<String> interactions;
    private long lastPlayedPositionSecond;
    private PlayRecord playRecord;
    private int todayUnlockedWithAdEpisodeCount;
    private int todayUnlockedWithAdEpisodeCountLimit;
    private Boolean unlocked;
    private List<Integer> unlockedEpisodeIndexes;

    /**
     * True only while today's count is below the limit; count 2 with limit 3 gives true, 3 with 3
     * gives false, and both at 0 gives false.
     */
    public boolean canUseAd() {
        return this.todayUnlockedWithAdEpisodeCount < this.todayUnlockedWithAdEpisodeCountLimit;
    }

    public Boolean getInMyList() {
        Boolean value = this.inMyList;
        // A null flag reads as FALSE.
        return value == null ? Boolean.FALSE : value;
    }

    public List<String> getInteractions() {
        return this.interactions;
    }

    public long getLastPlayedPositionSecond() {
        return this.lastPlayedPositionSecond;
    }

    public PlayRecord getPlayRecord() {
        return this.playRecord;
    }

    public int getTodayUnlockedWithAdEpisodeCount() {
        return this.todayUnlockedWithAdEpisodeCount;
    }

    public int getTodayUnlockedWithAdEpisodeCountLimit() {
        return this.todayUnlockedWithAdEpisodeCountLimit;
    }

    public Boolean getUnlocked() {
        Boolean value = this.unlocked;
        // A null flag reads as TRUE; since setUnlocked turns null into FALSE, this default shows
        // only when the setter was never called.
        return value == null ? Boolean.TRUE : value;
    }

    public List<Integer> getUnlockedEpisodeIndexes() {
        return this.unlockedEpisodeIndexes;
    }

    /**
     * True if any one of three watch-list tags is present; null entries and a null list are
     * skipped.
     */
    public boolean isAddWatch() {
        List<String> list = this.interactions;
        if (list != null) {
            for (String interaction : list) {
                if (interaction != null) {
                    if (interaction.equals("EPISODE_INTERACTION_TYPE_BELONG_TO_DRAMA_IN_WATCH_LIST")) {
                        return true;
                    }
                    if (interaction.equals("DRAMA_INTERACTION_TYPE_ADD_TO_WATCHLIST")) {
                        return true;
                    }
                    if (interaction.equals("CLIP_INTERACTION_TYPE_BELONG_TO_DRAMA_IN_WATCH_LIST")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True if either the episode-like or the clip-like tag is present; any other tag returns
     * false.
     */
    public boolean isLike() {
        List<String> list = this.interactions;
        if (list != null) {
            for (String interaction : list) {
                if (interaction != null) {
                    if (interaction.equals("EPISODE_INTERACTION_TYPE_LIKE")) {
                        return true;
                    }
                    if (interaction.equals("CLIP_INTERACTION_TYPE_LIKE")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Removes every copy of the three watch-list tags that isAddWatch checks, so isAddWatch
     * returns false afterwards; the list must support removal.
     */
    public void removeAddList() {
        if (this.interactions != null) {
            // Matches are gathered first and removed afterwards, because removing during the
            // for-each loop would throw ConcurrentModificationException.
            ArrayList arrayList = new ArrayList();
            for (String interaction : this.interactions) {
                if (interaction != null) {
                    if (interaction.equals("EPISODE_INTERACTION_TYPE_BELONG_TO_DRAMA_IN_WATCH_LIST") || interaction.equals("DRAMA_INTERACTION_TYPE_ADD_TO_WATCHLIST") || interaction.equals("CLIP_INTERACTION_TYPE_BELONG_TO_DRAMA_IN_WATCH_LIST")) {
                        arrayList.add(interaction);
                    }
                }
            }
            if (!arrayList.isEmpty()) {
                // removeAll drops every occurrence, so duplicate tags are all removed.
                this.interactions.removeAll(arrayList);
            }
        }
    }

    public void setInMyList(Boolean inMyList) {
        this.inMyList = inMyList;
    }

    public void setInteractions(List<String> interactions) {
        this.interactions = interactions;
    }

    public void setLastPlayedPositionSecond(long lastPlayedPositionSecond) {
        this.lastPlayedPositionSecond = lastPlayedPositionSecond;
    }

    public void setPlayRecord(PlayRecord playRecord) {
        this.playRecord = playRecord;
    }

    public void setTodayUnlockedWithAdEpisodeCount(int todayUnlockedWithAdEpisodeCount) {
        this.todayUnlockedWithAdEpisodeCount = todayUnlockedWithAdEpisodeCount;
    }

    public void setTodayUnlockedWithAdEpisodeCountLimit(int todayUnlockedWithAdEpisodeCountLimit) {
        this.todayUnlockedWithAdEpisodeCountLimit = todayUnlockedWithAdEpisodeCountLimit;
    }

    public void setUnlocked(Boolean unlocked) {
        // Maps null to FALSE, which differs from the TRUE default that getUnlocked gives an unset
        // field.
        if (unlocked == null) {
            this.unlocked = Boolean.FALSE;
        } else {
            this.unlocked = unlocked;
        }
    }

    public void setUnlockedEpisodeIndexes(List<Integer> unlockedEpisodeIndexes) {
        this.unlockedEpisodeIndexes = unlockedEpisodeIndexes;
    }
}
