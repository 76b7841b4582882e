/*
 * Requests the recharge SKU list from the proxy and passes it the onWallet flag last set by the
 * caller.
 */
package com.valvazo.playhouse.model.usecase.pay;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.pay.SkuListBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class RechargeConfigListCase extends PreloadCallback<SkuListBean> {

    private final DaleelDataSourceProxy mDataSource;
    /**
     * Defaults to true, so the list is queried with onWallet true unless setOnWallet is called; a
     * null set here is passed on unchanged.
     */
    private Boolean onWallet = true;
    public RechargeConfigListCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public Observable<SkuListBean> buildUseCaseObservable() {
        return mDataSource.queryRechargeConfigList(onWallet);
    }

    public void setOnWallet(Boolean onWallet){
        this.onWallet = onWallet;
    }
}
