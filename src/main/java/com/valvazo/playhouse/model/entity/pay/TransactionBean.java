/*
 * Holds one wallet transaction record for display, and can also act as a page of records because
 * the list field holds nested TransactionBean entries. Gson binds JSON keys straight to the
 * fields, so values arrive without going through the setters. Two getters derive what is shown
 * instead of returning a field. getCoins chooses between the integer coins and the cost string by
 * type, and getEpisode prefers the title from the nested unlock record over the flat episode
 * string.
 */
package com.valvazo.playhouse.model.entity.pay;

import com.google.gson.annotations.SerializedName;
import com.valvazo.playhouse.model.entity.ListResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 交易记录
 */
public class TransactionBean implements Serializable {

    private String id;
    /**
     * Nested unlock details; when this is non-null, getEpisode takes the title from here and
     * ignores episode.
     */
    private WalletUnlockEpisode walletUnlockEpisodeRecord;
    /**
     * Fallback title, returned by getEpisode only when walletUnlockEpisodeRecord is null.
     */
    private String episode;
    private int amount;
    /**
     * Gson fills this field from the JSON key named in this annotation, not from the field name
     * createTime.
     */
    @SerializedName("1732858735")
    private String createTime;
    private String currencyOrderType;
    private String cost;
    /**
     * Read only through getCoins, which turns it into text when type is 0.
     */
    private int coins;
    private String sourceOrderType;
    // 为0时显示coins，否则显示cost
    private int type ;

    private ListResponse listResponse;
    /**
     * Nested records arrive under the walletTransactionRecords key, so the outer bean serves as
     * the page and each element is another TransactionBean.
     */
    @SerializedName("walletTransactionRecords")
    private List<TransactionBean> list;
    private int bonus;

    private int isRecharge;

    private long createdAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getCurrencyOrderType() {
        return currencyOrderType;
    }

    public void setCurrencyOrderType(String currencyOrderType) {
        this.currencyOrderType = currencyOrderType;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getSourceOrderType() {
        return sourceOrderType;
    }

    public void setSourceOrderType(String sourceOrderType) {
        this.sourceOrderType = sourceOrderType;
    }

    public ListResponse getListResponse() {
        return listResponse;
    }

    public void setListResponse(ListResponse response) {
        this.listResponse = response;
    }

    public List<TransactionBean> getList() {
        return list;
    }

    public void setList(List<TransactionBean> list) {
        this.list = list;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsRecharge() {
        return isRecharge;
    }

    public void setIsRecharge(int isRecharge) {
        this.isRecharge = isRecharge;
    }

    /**
     * Unlock details nested in a transaction; within this class only dramaEpisodeTitle is read, by
     * getEpisode.
     */
    public static class WalletUnlockEpisode implements Serializable {
        private String dramaEpisodeTitle;
        private String dramaId;
        private String episodeId;
        public String getDramaEpisodeTitle() {
            return dramaEpisodeTitle;
        }

        public void setDramaEpisodeTitle(String dramaEpisodeTitle) {
            this.dramaEpisodeTitle = dramaEpisodeTitle;
        }

        public String getDramaId() {
            return dramaId;
        }

        public void setDramaId(String dramaId) {
            this.dramaId = dramaId;
        }

        public String getEpisodeId() {
            return episodeId;
        }

        public void setEpisodeId(String episodeId) {
            this.episodeId = episodeId;
        }
    }

    /**
     * 获取coins
     */
    public String getCoins() {
        // A type of 0 returns the integer coins as text, so coins 30 gives "30". Any other type
        // returns cost as stored, which is null if it was never set.
        if (getType() == 0) {
            return String.valueOf(coins);
        }else {
            return  getCost();
        }
    }

    /**
     * 获取剧集标题
     */
    public String getEpisode() {
        // Only the presence of the record decides the source, so a record whose title is null
        // yields null even when episode is set.
        if(walletUnlockEpisodeRecord !=null) {
            return walletUnlockEpisodeRecord.getDramaEpisodeTitle();
        }else {
            return  episode;
        }
    }

    public WalletUnlockEpisode getWalletUnlockEpisodeRecord() {
        return walletUnlockEpisodeRecord;
    }

    public void setWalletUnlockEpisodeRecord(WalletUnlockEpisode walletUnlockEpisodeRecord) {
        this.walletUnlockEpisodeRecord = walletUnlockEpisodeRecord;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }


}
