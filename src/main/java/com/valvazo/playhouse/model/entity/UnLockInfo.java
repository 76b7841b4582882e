/*
 * Holds the price details for unlocking an episode: an advertisement unlock sub-object, the amount
 * charged, the original amount, the subscription discount percent, the discounted points, and the
 * pay-way string.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

public class UnLockInfo implements Serializable {

    /**
     * Stays null unless set, so readers null-check it before use.
     */
    private AdvertisementUnlockInfo advertisementUnlockInfo;

    // 实际购买时的金额（如果使用了订阅折扣，该金额为折扣后金额）
    private int amount;
    /**
     * originalAmount sits beside amount without any arithmetic here. The class never derives
     * amount from originalAmount, the percent or the discounted amount, so whoever builds it sets
     * all four consistently.
     */
    private int originalAmount;
    // 该金额折扣率
    private int subscriptionDiscountPercent;
    // 使用订阅折扣后折扣减免的积分
    private int subscriptionDiscountedAmount;
    // 积分解锁任务剧集的解锁方式
    private String unlockPayWay;

    public AdvertisementUnlockInfo getAdvertisementUnlockInfo() {
        return advertisementUnlockInfo;
    }

    public int getAmount() {
        return amount;
    }

    public int getOriginalAmount() {
        return originalAmount;
    }

    public int getSubscriptionDiscountPercent() {
        return subscriptionDiscountPercent;
    }

    public int getSubscriptionDiscountedAmount() {
        return subscriptionDiscountedAmount;
    }

    public String getUnlockPayWay() {
        return unlockPayWay;
    }

    public void setAdvertisementUnlockInfo(AdvertisementUnlockInfo advertisementUnlockInfo) {
        this.advertisementUnlockInfo = advertisementUnlockInfo;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setOriginalAmount(int originalAmount) {
        this.originalAmount = originalAmount;
    }

    public void setSubscriptionDiscountPercent(int subscriptionDiscountPercent) {
        this.subscriptionDiscountPercent = subscriptionDiscountPercent;
    }

    public void setSubscriptionDiscountedAmount(int subscriptionDiscountedAmount) {
        this.subscriptionDiscountedAmount = subscriptionDiscountedAmount;
    }

    public void setUnlockPayWay(String unlockPayWay) {
        this.unlockPayWay = unlockPayWay;
    }
}
