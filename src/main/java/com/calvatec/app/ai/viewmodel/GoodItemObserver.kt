/*
 * On each onNext it reports the bean passed to the constructor, not the emitted item. Completion
 * reports nothing.
 */
package com.calvatec.app.ai.viewmodel

import com.valvazo.playhouse.model.entity.pay.GoodItemBean
import io.reactivex.rxjava3.observers.DisposableObserver

// 请求成功时回调商品，失败时回调null
class GoodItemObserver(
    private val callback: (GoodItemBean?) -> Unit,
    private val bean: GoodItemBean
) : DisposableObserver<GoodItemBean>() {
    override fun onNext(t: GoodItemBean) {
        callback(bean)
    }

    override fun onError(e: Throwable) {
        callback(null)
    }

    override fun onComplete() {
    }
}
