package com.calvatec.app.list.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Each refresh signal switches the cached list over to the source flow.
internal suspend fun <T> cachedListFlatMapLatest(
        flowCollector: FlowCollector<T>,
        flow: Flow<T>
) = flowCollector.emitAll(flow)
