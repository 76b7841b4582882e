/*
 * Sends a purchase's product id, purchase token, order id and optional old purchase token to the
 * proxy's submitRechargeResult, which returns an Observable of GoodItemBean. All four values come
 * from the last setDada call.
 */
package com.valvazo.playhouse.model.usecase.pay;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.pay.GoodItemBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class SubmitRechargeResultCase extends PreloadCallback<GoodItemBean> {

    private final DaleelDataSourceProxy mDataSource;

    private String productId;
    private String purchaseToken;
    private String orderId;
    private String oldPurchaseToken;

    public SubmitRechargeResultCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public Observable<GoodItemBean> buildUseCaseObservable() {
        return mDataSource.submitRechargeResult(productId,purchaseToken,orderId,oldPurchaseToken);
    }

    /**
     * The three-argument form sets oldPurchaseToken to null, so a token left over from an earlier
     * four-argument call is not sent again.
     */
    public void setDada(String productId,String purchaseToken,String orderId){
        setDada(productId, purchaseToken, orderId, null);
    }

    public void setDada(String productId,String purchaseToken,String orderId,String oldPurchaseToken){
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.oldPurchaseToken = oldPurchaseToken;
    }
}
