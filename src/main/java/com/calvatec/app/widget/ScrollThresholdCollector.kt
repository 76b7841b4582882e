/*
 * Filters the first-visible-index flow, dropping nulls, indices below the threshold, and
 * everything when ignoreChanges is set; other indices go to onIndexChanged.
 */
package com.calvatec.app.widget

import kotlinx.coroutines.flow.FlowCollector

class ScrollThresholdCollector(
    private val indexThreshold: Int,
    private val ignoreChanges: Boolean,
    private val onIndexChanged: (Int) -> Unit,
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        handleIndex(value)
    }

    suspend fun handleIndex(index: Int?) {
        val currentIndex = index ?: return
        if (currentIndex < indexThreshold || ignoreChanges) return
        onIndexChanged(currentIndex)
    }
}
