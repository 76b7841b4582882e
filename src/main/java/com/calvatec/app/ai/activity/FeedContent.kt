package com.calvatec.app.ai.activity

import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel
import com.valvazo.playhouse.model.entity.AiPostData
import com.calvatec.playervideo.lib.AliyunRenderView

/**
 * Compose content for the feed list, with overscroll effects turned off for everything inside it.
 */
internal class FeedContent(
    private val listState: LazyListState,
    private val feedState: State<List<AiPostData>>,
    private val model: AiBotMainViewModel,
    private val stateMap: SnapshotStateMap<Int, AliyunRenderView>
) {
    @Composable
    operator fun invoke() {
        // Providing null as the overscroll factory removes the stretch or glow effect for every
        // scrollable in this subtree.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            FeedListContent(listState, feedState, model, stateMap)()
        }
    }
}
