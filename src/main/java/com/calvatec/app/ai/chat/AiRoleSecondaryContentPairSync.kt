/*
 * Composable effects that tie the secondary role screen's selection and grid to flows: one sends
 * the grid back to its first item when the tag and sort pair changes, one watches the state's
 * selected pair, one copies view-model UI data into a state holder, and one restores tag and sort
 * from the back cache. Each effect only starts collection and hands every emission to a collector
 * class. Each effect restarts whenever one of its keys changes.
 */
package com.calvatec.app.ai.chat

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.calvatec.app.ai.viewmodel.AiRoleSecondaryViewModel
import kotlin.jvm.internal.Ref

@Composable
private fun AiRoleSecondaryContent(
    state: AiRoleScreenState,
    selectedTag: String,
    selectedSort: Int,
    lastPair: MutableState<Pair<String, Int>?>,
) {
    val currentPair = selectedTag to selectedSort
    // The effect relaunches on each new pair, but lastPair is held outside it, so a pair that was
    // already recorded causes no scroll.
    LaunchedEffect(currentPair) {
        if (lastPair.value != currentPair) {
            lastPair.value = currentPair
            // Back to the first item of the grid when the selection changes
            LazyStaggeredGridState.i(state.gridState, 0)
        }
    }
}

@Composable
private fun AiRoleSecondaryContent(
    state: AiRoleScreenState,
    selectedTag: MutableState<String>,
    selectedSort: MutableState<Int>,
) {
    LaunchedEffect(state.gridState, selectedTag, selectedSort) {
        val commitButtonVisible = Ref.BooleanRef()
        snapshotFlow { state.selectedPair }
            .collect(BooleanRefCollector(commitButtonVisible, selectedTag, selectedSort))
    }
}

@Composable
private fun AiRoleSecondaryContent(
    roleViewModel: AiRoleSecondaryViewModel,
    roleState: MutableState<AiRoleSecondaryUiData>,
) {
    LaunchedEffect(roleViewModel) {
        // collect suspends for the effect's whole lifetime; a new view model cancels it and starts
        // collecting again.
        roleViewModel.uiState.collect(RoleStateCollector(roleState))
    }
}

@Composable
private fun AiRoleSecondaryBackCacheSync(
    state: AiRoleScreenState,
    selectedTag: MutableState<String>,
    selectedSort: MutableState<Int>,
) {
    LaunchedEffect(state) {
        // Runs for as long as state stays the same, writing every snapshot into the two selection
        // holders.
        state.backCacheFlow.collect(TagSortCollector(selectedTag, selectedSort))
    }
}
