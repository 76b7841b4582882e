package com.valvazo.playhouse.model.entity.pay;

import java.io.Serializable;

/** A subscription the user holds now: its type, goods type, period (unix seconds) and benefits. */
public class CurrentSubscriptionBean implements Serializable {
    private String subscriptionType;
    private String goodsType;
    private long beginAtUnixTimestamp;
    private long endAtUnixTimestamp;
    private SubscriptionBenefitInfo subscriptionBenefitInfo;
    /** The channel it was bought through, e.g. PAY_WAY_LANLATIA. */
    private String payWay;
    /** The goods subscribed to. */
    private GoodItemBean goods;

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public long getBeginAtUnixTimestamp() {
        return beginAtUnixTimestamp;
    }

    public long getEndAtUnixTimestamp() {
        return endAtUnixTimestamp;
    }

    public SubscriptionBenefitInfo getSubscriptionBenefitInfo() {
        return subscriptionBenefitInfo;
    }

    public String getPayWay() {
        return payWay;
    }

    public GoodItemBean getGoods() {
        return goods;
    }
}
