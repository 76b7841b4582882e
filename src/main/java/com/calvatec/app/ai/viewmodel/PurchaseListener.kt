/*
 * Handles one billing purchase of the given bean. On success it reads the token and product id
 * from the purchase JSON and asks the view model to verify them. A failure or warning shows the
 * message, passes null to the callback and clears the bean's pending purchase.
 */
package com.calvatec.app.ai.viewmodel

import app.billing.StatusListener
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import org.json.JSONObject
import toast.ToastUtil

/**
 * 购买监听
 */
class PurchaseListener(
    private val callback: (GoodItemBean?) -> Unit,
    private val model: AiChatViewModel,
    private val bean: GoodItemBean,
    private val source: String,
) : StatusListener {
    override fun onSuccess(productId: String?, purchaseInfo: String?) {
        // JSONObject throws if purchaseInfo is null or not JSON, and getString throws if a key is
        // absent. Neither is caught here.
        val jsonObject = JSONObject(purchaseInfo)
        val purchaseToken = jsonObject.getString("purchaseToken")
        // This local shadows the parameter, so the product id sent for verification comes from the
        // JSON.
        val productId = jsonObject.getString("productId")
        model.verifyPurchase(bean, productId, purchaseToken, source, callback)
    }

    override fun onFailure(code: Int, msg: String?) {
        ToastUtil.showToast(msg)
        callback(null)
        model.clearPurchase(bean)
    }

    override fun onWarning(code: Int, msg: String?) {
        ToastUtil.showToast(msg)
        callback(null)
        model.clearPurchase(bean)
    }
}
