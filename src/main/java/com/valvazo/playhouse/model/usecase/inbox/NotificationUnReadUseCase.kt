/*
 * Use case that fetches the current unread notification summary from the proxy, with no
 * parameters, as the observable PreloadCallback runs.
 */
package com.valvazo.playhouse.model.usecase.inbox

import domain.PreloadCallback
import com.valvazo.playhouse.model.entity.UnreadSummaryData
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy
import io.reactivex.rxjava3.core.Observable

class NotificationUnReadUseCase(private val dataSourceProxy: DaleelDataSourceProxy) :PreloadCallback<UnreadSummaryData?>() {

    override fun buildUseCaseObservable(): Observable<UnreadSummaryData> {
        return dataSourceProxy.readUnReadSummary()
    }
}
