/*
 * Describes whether and how one subscription benefit can unlock an episode. It holds the benefit
 * id and title, the current cycle's start and end in Unix seconds, an extra flag, remaining
 * unlocks, an unlock-possible flag, a status string and two more unlock flags. The six STATUS_
 * constants are the values status is meant to hold, but the class stores any string it is given
 * and checks nothing.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

public class SubscriptionBenefitUnlockInfo implements Serializable {

    /**
     * status is a String, so compare it to these constants with equals, not ==; a null or unknown
     * status matches none of them.
     */
    public static final String STATUS_FREE_PLAY = "SUBSCRIPTION_BENEFIT_UNLOCK_STATUS_FREE_PLAY";
    public static final String STATUS_AVAILABLE = "SUBSCRIPTION_BENEFIT_UNLOCK_STATUS_AVAILABLE";
    public static final String STATUS_UNLOCKED_IN_CURRENT_CYCLE = "SUBSCRIPTION_BENEFIT_UNLOCK_STATUS_UNLOCKED_IN_CURRENT_CYCLE";
    public static final String STATUS_BALANCE_UNLOCK_ONLY = "SUBSCRIPTION_BENEFIT_UNLOCK_STATUS_BALANCE_UNLOCK_ONLY";
    public static final String STATUS_NOT_AVAILABLE = "SUBSCRIPTION_BENEFIT_UNLOCK_STATUS_NOT_AVAILABLE";
    public static final String STATUS_EXHAUSTED = "SUBSCRIPTION_BENEFIT_UNLOCK_STATUS_EXHAUSTED";

    // 订阅权益剧集解锁信息的唯一标识符
    private String subscriptionBenefitTypeId;
    // 订阅权益相关的标题
    private String subscriptionBenefitTitle;
    // 对应订阅权益里的周期开始时间Unix时间戳
    private long benefitCycleStartUnixSecond;
    // 对应订阅权益里的周期结束时间Unix时间戳
    private long benefitCycleEndUnixSecond;
    // 对应订阅权益里的是否为免费权益
    private boolean isExtra;

    // 对应订阅权益的当前周期内剩余可解锁次数
    private int remainingUnlockCount;

    // 是否能通过订阅权益解锁
    private boolean canUnlockWithSubscriptionBenefit;
    // 订阅权益免费解锁状态：SubscriptionBenefitUnlockInfo#STATUS_* 之一
    private String status;

    /**
     * unlockedInCurrentCycle and virtualUnlocked are booleans separate from status and
     * canUnlockWithSubscriptionBenefit. Setting one does not update the others, so whoever fills
     * this object keeps them consistent.
     */
    private boolean unlockedInCurrentCycle;

    private boolean virtualUnlocked;

    /**
     * Cycle bounds are Unix seconds, so compare them with System.currentTimeMillis() / 1000.
     * Nothing here checks that start precedes end.
     */
    public long getBenefitCycleEndUnixSecond() {
        return benefitCycleEndUnixSecond;
    }

    public long getBenefitCycleStartUnixSecond() {
        return benefitCycleStartUnixSecond;
    }

    /**
     * remainingUnlockCount is a plain int that reads 0 if unset; nothing here decrements it or
     * ties it to STATUS_EXHAUSTED.
     */
    public int getRemainingUnlockCount() {
        return remainingUnlockCount;
    }

    public String getStatus() {
        return status;
    }

    public String getSubscriptionBenefitTitle() {
        return subscriptionBenefitTitle;
    }

    public String getSubscriptionBenefitTypeId() {
        return subscriptionBenefitTypeId;
    }

    public boolean isCanUnlockWithSubscriptionBenefit() {
        return canUnlockWithSubscriptionBenefit;
    }

    /**
     * The isExtra field is exposed through isExtra() and setExtra, so bean introspection names the
     * property extra.
     */
    public boolean isExtra() {
        return isExtra;
    }

    public boolean isUnlockedInCurrentCycle() {
        return unlockedInCurrentCycle;
    }

    public boolean isVirtualUnlocked() {
        return virtualUnlocked;
    }

    public void setBenefitCycleEndUnixSecond(long benefitCycleEndUnixSecond) {
        this.benefitCycleEndUnixSecond = benefitCycleEndUnixSecond;
    }

    public void setBenefitCycleStartUnixSecond(long benefitCycleStartUnixSecond) {
        this.benefitCycleStartUnixSecond = benefitCycleStartUnixSecond;
    }

    public void setCanUnlockWithSubscriptionBenefit(boolean canUnlockWithSubscriptionBenefit) {
        this.canUnlockWithSubscriptionBenefit = canUnlockWithSubscriptionBenefit;
    }

    public void setExtra(boolean extra) {
        isExtra = extra;
    }

    public void setRemainingUnlockCount(int remainingUnlockCount) {
        this.remainingUnlockCount = remainingUnlockCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscriptionBenefitTitle(String subscriptionBenefitTitle) {
        this.subscriptionBenefitTitle = subscriptionBenefitTitle;
    }

    public void setSubscriptionBenefitTypeId(String subscriptionBenefitTypeId) {
        this.subscriptionBenefitTypeId = subscriptionBenefitTypeId;
    }

    public void setUnlockedInCurrentCycle(boolean unlockedInCurrentCycle) {
        this.unlockedInCurrentCycle = unlockedInCurrentCycle;
    }

    public void setVirtualUnlocked(boolean virtualUnlocked) {
        this.virtualUnlocked = virtualUnlocked;
    }

}
