/*
 * Turns category item changes into a snapshot flow and feeds each value to a collector that also
 * holds the scroll state and UI scope.
 */
package com.calvatec.app.home.view.compose

import androidx.compose.runtime.snapshotFlow

import kotlin.jvm.internal.Ref

import unnamed.CategoryItems
import unnamed.ItemsSnapshot
import unnamed.ItemsStateCollector
import unnamed.ListScrollState
import unnamed.UiScope

internal class HomeCategoryItemsCollector(
    private val viewModel: CategoryItems,
    private val scope: UiScope,
    private val listState: ListScrollState,
) {
    suspend fun run() {
        // Seeded from the current item count, so a list that is already filled counts as having
        // items.
        val hasItems = Ref.BooleanRef().apply { element = viewModel.itemCount() > 0 }
        val firstItemReset = Ref.BooleanRef()
        val stableItems = snapshotFlow(ItemsSnapshot(viewModel, 3))
        stableItems.collect(
            ItemsStateCollector(firstItemReset, hasItems, scope, listState, 5)
        )
    }
}
