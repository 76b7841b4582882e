package com.valvazo.playhouse.model.entity.pay;

import com.valvazo.playhouse.model.entity.Wallet;

import java.io.Serializable;

/** The user's balance as the balance query returns it. */
public class BalanceBean implements Serializable {
    private Wallet wallet;

    public Wallet getWallet() {
        return wallet;
    }
}
