/*
 * Use case that sends the read or unread change held in params through the proxy and emits the
 * updated unread summary.
 */
package com.valvazo.playhouse.model.usecase.inbox

import domain.PreloadCallback
import com.valvazo.playhouse.model.entity.UnreadSummaryData
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy
import io.reactivex.rxjava3.core.Observable

class MarkUnReadUseCase(private val dataSourceProxy: DaleelDataSourceProxy): PreloadCallback<UnreadSummaryData?>() {

    /**
     * Set this before the use case runs, because buildUseCaseObservable reads it at that point; it
     * starts as an empty map.
     */
    var params: Map<String,Any> = mutableMapOf()

    override fun buildUseCaseObservable(): Observable<UnreadSummaryData> {
        return dataSourceProxy.markReadUnReadSummary(params)
    }
}
