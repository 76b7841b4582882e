/*
 * Models VIP subscription history as Gson reads it. Each entry holds record ids, the payment order
 * and method, start and end timestamps, and a nested ModelBean with the raw purchase record. The
 * same type also carries a list of its own entries plus a ListResponse, so one object can act as a
 * page wrapper or as a single row. Several JSON keys differ from the Java names, so the
 * annotations, not the field names, define the wire format. Only getPayMethod changes a value on
 * the way out.
 */
package com.valvazo.playhouse.model.entity.vip;

import com.google.gson.annotations.SerializedName;
import com.valvazo.playhouse.model.entity.ListResponse;

import java.io.Serializable;
import java.util.List;

public class VipHistoryBean implements Serializable {
    @SerializedName("id")
    private String id;
    private ListResponse listResponse;
    @SerializedName("model")
    private ModelBean model;
    /**
     * The wire keys differ from the field names: payOrderId fills orderId, payWay fills payMethod,
     * and subRecordId fills transactionId. Changing an annotation value breaks parsing, while
     * renaming a field does not.
     */
    @SerializedName("payOrderId")
    private String orderId;
    @SerializedName("payWay")
    private String payMethod;
    @SerializedName("subRecordId")
    private String transactionId;
    /**
     * Read from endAtUnixTimestamp. As a primitive long it is 0 when the key is missing.
     * vipStartAt works the same way with beginAtUnixTimestamp.
     */
    @SerializedName("endAtUnixTimestamp")
    private long vipExpiredAt;
    /**
     * Holds entries of this same type, so parsing nests recursively. It stays null when the
     * "vipHistory" key is absent.
     */
    private List<VipHistoryBean> vipHistory;
    @SerializedName("beginAtUnixTimestamp")
    private long vipStartAt;

    public String getId() {
        return id;
    }

    public ListResponse getListResponse() {
        return listResponse;
    }

    public ModelBean getModel() {
        return model;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Turns the raw value "PAY_WAY_GOOGLE" into "Google" and returns every other value unchanged,
     * including null. Calling equals on the literal keeps a null field from throwing. The setter
     * stores the raw value, so setPayMethod("PAY_WAY_GOOGLE") followed by getPayMethod() yields
     * "Google".
     */
    public String getPayMethod() {
        if ("PAY_WAY_GOOGLE".equals(payMethod)) {
            return "Google";
        }
        return payMethod;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public long getVipExpiredAt() {
        return vipExpiredAt;
    }

    public List<VipHistoryBean> getVipHistory() {
        return vipHistory;
    }

    public long getVipStartAt() {
        return vipStartAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setListResponse(ListResponse listResponse) {
        this.listResponse = listResponse;
    }

    public void setModel(ModelBean modelBean) {
        this.model = modelBean;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setVipExpiredAt(long vipExpiredAt) {
        this.vipExpiredAt = vipExpiredAt;
    }

    public void setVipHistory(List<VipHistoryBean> vipHistory) {
        this.vipHistory = vipHistory;
    }

    public void setVipStartAt(long vipStartAt) {
        this.vipStartAt = vipStartAt;
    }

    /**
     * Raw purchase record read from the "model" key, with every field naming its JSON key
     * explicitly.
     */
    public static class ModelBean {
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("data")
        private String data;
        @SerializedName("id")
        private int id;
        /**
         * This is an int, while the outer orderId is a String. A JSON value here that is not a
         * whole number makes Gson fail the whole parse.
         */
        @SerializedName("orderId")
        private int orderId;
        /**
         * Typed as Object, so Gson picks the runtime type from the JSON: a String for text, a
         * Double for numbers, and a map or list for objects and arrays.
         */
        @SerializedName("originalTransactionId")
        private Object originalTransactionId;
        @SerializedName("payMethod")
        private String payMethod;
        @SerializedName("receiptId")
        private int receiptId;
        @SerializedName("skuId")
        private int skuId;
        @SerializedName("transactionId")
        private String transactionId;
        @SerializedName("userId")
        private int userId;
        /**
         * Uses the keys vipExpiredAt and vipStartAt, unlike the outer class's endAtUnixTimestamp
         * and beginAtUnixTimestamp.
         */
        @SerializedName("vipExpiredAt")
        private long vipExpiredAt;
        @SerializedName("vipStartAt")
        private long vipStartAt;

        public String getCreateTime() {
            return createTime;
        }

        public String getData() {
            return data;
        }

        public int getId() {
            return id;
        }

        public int getOrderId() {
            return orderId;
        }

        public Object getOriginalTransactionId() {
            return originalTransactionId;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public int getReceiptId() {
            return receiptId;
        }

        public int getSkuId() {
            return skuId;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public int getUserId() {
            return userId;
        }

        public long getVipExpiredAt() {
            return vipExpiredAt;
        }

        public long getVipStartAt() {
            return vipStartAt;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setOriginalTransactionId(Object originalTransactionId) {
            this.originalTransactionId = originalTransactionId;
        }

        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }

        public void setReceiptId(int receiptId) {
            this.receiptId = receiptId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVipExpiredAt(long vipExpiredAt) {
            this.vipExpiredAt = vipExpiredAt;
        }

        public void setVipStartAt(long vipStartAt) {
            this.vipStartAt = vipStartAt;
        }
    }
}
