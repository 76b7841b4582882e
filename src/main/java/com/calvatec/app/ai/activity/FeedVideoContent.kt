/*
 * Fills a centered box with the render view stored for this index in the shared map. The box stays
 * empty when the map holds no view for the index.
 */
package com.calvatec.app.ai.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.calvatec.playervideo.lib.AliyunRenderView

class FeedVideoContent(
  private val map: SnapshotStateMap<Int, AliyunRenderView>,
  private val index: Int
) {
  @Composable
  operator fun invoke() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      // Reading the snapshot map here makes the box recompose once a view is stored under this
      // index.
      map[index]?.let { view ->
        AndroidView(
          factory = RenderViewFactory(view),
          modifier = Modifier.fillMaxSize()
        )
      }
    }
  }
}
