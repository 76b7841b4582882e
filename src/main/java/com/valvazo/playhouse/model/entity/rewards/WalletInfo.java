/*
 * Wallet snapshot holding a coin balance, a last-update value, a total bonus figure and the user
 * id, stored as read and returned unchanged.
 */
package com.valvazo.playhouse.model.entity.rewards;

import java.io.Serializable;

public class WalletInfo implements Serializable {

    /**
     * Every numeric field here is a boxed Integer, so any of them may be null when its key is
     * missing. Compare them with equals, not ==, because == on Integer only matches reliably
     * inside the small cached range.
     */
    private Integer coinBalance;
    private Integer lastUpdatedAt;
    private Integer totalEnableBouns;
    private String userId;

    public Integer getCoinBalance() {
        return coinBalance;
    }

    public Integer getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public Integer getTotalEnableBouns() {
        return totalEnableBouns;
    }

    public String getUserId() {
        return userId;
    }

    public void setCoinBalance(Integer coinBalance) {
        this.coinBalance = coinBalance;
    }

    public void setLastUpdatedAt(Integer lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public void setTotalEnableBouns(Integer totalEnableBouns) {
        this.totalEnableBouns = totalEnableBouns;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
