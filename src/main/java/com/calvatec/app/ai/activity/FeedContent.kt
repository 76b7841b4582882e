package com.calvatec.app.ai.activity

import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel

/**
 * Compose content for the feed list, with overscroll effects turned off for everything inside it.
 */
internal class FeedContent(
    private val listState: LazyListState,
    private val feedState: State<*>,
    private val model: AiBotMainViewModel,
    private val stateMap: SnapshotStateMap<*, *>
) {
    @Composable
    operator fun invoke() {
        // Providing null as the overscroll factory removes the stretch or glow effect for every
        // scrollable in this subtree.
        CompositionLocalProvider(LocalOverscrollFactory provides null) {
            FeedListContent(listState, feedState, model, stateMap)
        }
    }
}
