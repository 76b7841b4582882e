/*
 * On each emitted order, this asks the chat view model to verify it with the emitted order number
 * plus the stored bean's product id. It then reports the bean's price, truncated by toInt, and its
 * id to the campaign manager. An error passes null to the callback.
 */
package com.calvatec.app.ai.viewmodel

import app.campaign.CampaignManager
import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import io.reactivex.rxjava3.observers.d_2

// 下单成功后校验订单并上报
class OrderObserver(
    private val bean: GoodItemBean,
    private val model: AiChatViewModel,
    private val callback: (GoodItemBean?) -> Unit,
) : d_2<GoodItemBean>() {
    override fun onNext(t: GoodItemBean) {
        model.verifyOrder(bean, t.orderNo, bean.iapProductId, callback)
        CampaignManager.reportOrder(bean.price.toInt(), bean.id)
    }

    override fun onError(e: Throwable) {
        callback.invoke(null)
    }

    override fun onComplete() {
    }
}
