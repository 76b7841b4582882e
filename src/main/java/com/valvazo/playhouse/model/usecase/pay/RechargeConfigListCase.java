package com.valvazo.playhouse.model.usecase.pay;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.pay.SkuListBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import j7.n;

/**
 * Fetches the list of recharge SKUs. onWallet is true by default; because it is a boxed Boolean,
 * setting it to null passes null through to the data source.
 */
public class RechargeConfigListCase extends PreloadCallback<SkuListBean> {

    private final DaleelDataSourceProxy mDataSource;
    private Boolean onWallet = true;
    public RechargeConfigListCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public n<SkuListBean> buildUseCaseObservable() {
        return mDataSource.queryRechargeConfigList(onWallet);
    }

    public void setOnWallet(Boolean onWallet){
        this.onWallet = onWallet;
    }
}
