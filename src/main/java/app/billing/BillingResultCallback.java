package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.Map;

/**
 * Reports a billing result, split into products that finished and products that did not.
 */
public interface BillingResultCallback {

    /**
     * 支付结果回调
     * @param billingResult 返回码
     * @param finishedProducts 已成功支付的商品
     * @param unFinishedProducts 未完成的商品
     */
    void onResult(BillingResult billingResult,
                  Map finishedProducts,
                  Map unFinishedProducts);
}
