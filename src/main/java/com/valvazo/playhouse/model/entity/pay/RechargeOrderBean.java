package com.valvazo.playhouse.model.entity.pay;

import java.io.Serializable;

/** A created recharge order, and the states a goods item passes through while it is paid. */
public class RechargeOrderBean implements Serializable {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public enum RechargeStatusEnum {
        RECHARGING
    }
}
