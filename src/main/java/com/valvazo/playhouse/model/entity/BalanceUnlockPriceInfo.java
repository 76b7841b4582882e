/*
 * Holds the price of unlocking with balance: the original amount, the discount percent and the
 * discounted amount, all as ints.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

/**
 * 余额解锁价格信息
 */
public class BalanceUnlockPriceInfo implements Serializable
{

    /**
     * 折扣百分比
     */
    private int discountPercent;
    /**
     * 折扣后金额
     */
    private int discountedAmount;
    /**
     * 原始金额
     */
    private int originalAmount;

    public int getDiscountPercent() {
        return discountPercent;
    }

    /**
     * Stored as given; nothing here computes it from originalAmount and discountPercent or checks
     * that the three agree.
     */
    public int getDiscountedAmount() {
        return discountedAmount;
    }

    public int getOriginalAmount() {
        return originalAmount;
    }

    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setDiscountedAmount(int discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public void setOriginalAmount(int originalAmount) {
        this.originalAmount = originalAmount;
    }
}
