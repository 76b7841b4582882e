/*
 * Serializable result of an episode unlock. On top of the inherited code, message, metadata and
 * reason, it carries the drama and episode identifiers, the unlock purchase info, a fromScene
 * string, a wallet and a wallet order, all through plain getters and setters. @Keep stops code
 * shrinking from renaming or stripping the class and its members, so the field names stay as
 * declared.
 */
package com.calvatec.app.shortvideo;

import androidx.annotation.Keep;

import com.valvazo.playhouse.model.entity.Dramas;
import com.valvazo.playhouse.model.entity.Wallet;

import java.io.Serializable;

@Keep
public class UnLockResponseData extends ErrorResponseData implements Serializable {

    private String dramaId;
    private Dramas.DramaUnlockPurchaseInfo dramaUnlockPurchaseInfo;
    /**
     * A primitive int, so it reads 0 when never set; unlike episodeId, there is no null to mark it
     * as missing.
     */
    private int epIndex;
    private String episodeId;
    private String fromScene;
    private Wallet wallet;
    private WalletOrder walletOrder;

    public String getDramaId() {
        return dramaId;
    }

    public Dramas.DramaUnlockPurchaseInfo getDramaUnlockPurchaseInfo() {
        return dramaUnlockPurchaseInfo;
    }

    public int getEpIndex() {
        return epIndex;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public String getFromScene() {
        return fromScene;
    }

    public Wallet getWallet() {
        return wallet;
    }

    public WalletOrder getWalletOrder() {
        return walletOrder;
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }

    public void setDramaUnlockPurchaseInfo(Dramas.DramaUnlockPurchaseInfo dramaUnlockPurchaseInfo) {
        this.dramaUnlockPurchaseInfo = dramaUnlockPurchaseInfo;
    }

    public void setEpIndex(int epIndex) {
        this.epIndex = epIndex;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setFromScene(String fromScene) {
        this.fromScene = fromScene;
    }

    public void setWallet(Wallet wallet) {
        this.wallet = wallet;
    }

    public void setWalletOrder(WalletOrder walletOrder) {
        this.walletOrder = walletOrder;
    }


    /**
     * Static nested, so it holds no reference to an enclosing UnLockResponseData and serializes on
     * its own. It is Serializable itself because the outer class keeps it in a field.
     */
    @Keep
    public static class WalletOrder implements Serializable {

        /**
         * Kept as a String; nothing here parses it, so any numeric handling is left to the caller.
         */
        private String amount;
        /**
         * A long that reads 0 when unset; this class does not fix its unit.
         */
        private long createdAt;
        private String currencyOrderType;
        private String id;
        private String sourceOrderType;
        private String userId;

        public String getAmount() {
            return amount;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public String getCurrencyOrderType() {
            return currencyOrderType;
        }

        public String getId() {
            return id;
        }

        public String getSourceOrderType() {
            return sourceOrderType;
        }

        public String getUserId() {
            return userId;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setCurrencyOrderType(String currencyOrderType) {
            this.currencyOrderType = currencyOrderType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSourceOrderType(String sourceOrderType) {
            this.sourceOrderType = sourceOrderType;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

}
