/*
 * Builds a paged flow of script pages for one request id and forwards it to the given collector.
 * Each page is mapped through ScriptPageMapCollector.
 */
package com.calvatec.app.game

import com.calvatec.app.game.data.runtime.ScriptPagingSource
import kotlinx.coroutines.flow.FlowCollector

private class ScriptPagesFlatMapper(
    private val collector: FlowCollector<Any?>,
    private val value: Any?,
    private val viewModel: GameViewModel
) {
    suspend fun run() {
        // value must be a Number. Any other type throws ClassCastException.
        val requestId = (value as Number).toLong()
        val repository = viewModel.repository()
        val paged = androidx.paging.m(
            PagingSettings(20, 0, 20, 50),
            null,
            ScriptPagingSource(repository, ScriptPageLoader(requestId = requestId, viewModel = viewModel))
        ).a
        kotlinx.coroutines.flow.d.j(collector)
        paged.collect(ScriptPageMapCollector(collector, viewModel))
    }
}
