/*
 * Holds ad-unlock state: whether ad unlocking is supported and can be applied for, how many ads
 * are required, completed and still needed, today's unlocked and remaining episode counts, and
 * when a temporary unlock expires. Two derived checks sit on top of the stored counts.
 * getDailyLimit adds today's unlocked and remaining counts, and isDailyLimitReached combines that
 * total with the remaining count.
 */
package com.valvazo.playhouse.model.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AdvertisementUnlockInfo implements Serializable
{

    /**
     * 是否可以申请广告权益
     */
    private boolean canApplyAdvertisement;
    /**
     * 已完成广告数量
     */
    private int completedAdCount;
    /**
     * 今日还能解锁的集数
     */
    private int dailyRemainingEpisodeCount;
    /**
     * 今日已看广告解锁的集数
     */
    private int dailyUnlockedEpisodeCount;
    /**
     * 还需观看广告数量
     */
    private int remainingAdCount;
    /**
     * 看广告解锁时需要广告数量
     */
    private int requiredAdCount;
    /**
     * 是否支持广告解锁
     */
    private boolean supportAdUnlock;
    /**
     * 临时解锁过期时间戳
     */
    private long temporaryUnlockExpireAt;

    public int getCompletedAdCount() {
        return completedAdCount;
    }

    /**
     * Negative counts are clamped to zero before adding. For example, unlocked 3 and remaining 2
     * give 5, while unlocked -1 and remaining 4 give 4.
     */
    public int getDailyLimit() {
        return Math.max(0, dailyUnlockedEpisodeCount) + Math.max(0, dailyRemainingEpisodeCount);
    }

    public int getDailyRemainingEpisodeCount() {
        return dailyRemainingEpisodeCount;
    }

    public int getDailyUnlockedEpisodeCount() {
        return dailyUnlockedEpisodeCount;
    }

    public int getRemainingAdCount() {
        return remainingAdCount;
    }

    public int getRequiredAdCount() {
        return requiredAdCount;
    }

    public long getTemporaryUnlockExpireAt() {
        return temporaryUnlockExpireAt;
    }

    public boolean isCanApplyAdvertisement() {
        return canApplyAdvertisement;
    }

    public boolean isDailyLimitReached() {
        // A total of 0 makes this false even when the remaining count is 0. For example, unlocked
        // 5 and remaining 0 give a limit of 5 and true, while both at 0 give false.
        return getDailyLimit() > 0 && dailyRemainingEpisodeCount <= 0;
    }

    public boolean isSupportAdUnlock() {
        return supportAdUnlock;
    }

    public void setCanApplyAdvertisement(boolean canApplyAdvertisement) {
        this.canApplyAdvertisement = canApplyAdvertisement;
    }

    public void setCompletedAdCount(int completedAdCount) {
        this.completedAdCount = completedAdCount;
    }

    public void setDailyRemainingEpisodeCount(int dailyRemainingEpisodeCount) {
        this.dailyRemainingEpisodeCount = dailyRemainingEpisodeCount;
    }

    public void setDailyUnlockedEpisodeCount(int dailyUnlockedEpisodeCount) {
        this.dailyUnlockedEpisodeCount = dailyUnlockedEpisodeCount;
    }

    public void setRemainingAdCount(int remainingAdCount) {
        this.remainingAdCount = remainingAdCount;
    }

    public void setRequiredAdCount(int requiredAdCount) {
        this.requiredAdCount = requiredAdCount;
    }

    public void setSupportAdUnlock(boolean supportAdUnlock) {
        this.supportAdUnlock = supportAdUnlock;
    }

    public void setTemporaryUnlockExpireAt(long temporaryUnlockExpireAt) {
        this.temporaryUnlockExpireAt = temporaryUnlockExpireAt;
    }

    @Override
    public String toString() {
        // Lists every field, in a different order from the declarations.
        return "AdvertisementUnlockInfo{" +
                "supportAdUnlock=" + supportAdUnlock +
                ", requiredAdCount=" + requiredAdCount +
                ", completedAdCount=" + completedAdCount +
                ", remainingAdCount=" + remainingAdCount +
                ", dailyUnlockedEpisodeCount=" + dailyUnlockedEpisodeCount +
                ", dailyRemainingEpisodeCount=" + dailyRemainingEpisodeCount +
                ", canApplyAdvertisement=" + canApplyAdvertisement +
                ", temporaryUnlockExpireAt=" + temporaryUnlockExpireAt +
                '}';
    }
}
