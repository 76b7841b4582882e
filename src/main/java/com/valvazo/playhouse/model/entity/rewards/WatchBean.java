/*
 * Carries ad-watch order data, the type emitted by startWatch and finishWatch: an ad unit id, a
 * custom data string and an order id.
 */
package com.valvazo.playhouse.model.entity.rewards;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WatchBean implements Serializable {

    private String adUnitId;
    private String customDataString;
    /**
     * Gson reads the order id from either "orderId" or "order_id", but always writes it back as
     * "orderId".
     */
    @SerializedName(value = "orderId", alternate = "order_id")
    private String orderId;

    public String getAdUnitId() {
        // Returns "" instead of null, so callers can pass the id on without a null check. The
        // field itself may still hold null.
        return adUnitId == null ? "" : adUnitId;
    }

    public String getCustomDataString() {
        return customDataString;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setCustomDataString(String customDataString) {
        this.customDataString = customDataString;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
