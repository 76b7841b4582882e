package com.calvatec.app.ai.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import com.valvazo.playhouse.model.entity.AiPostData
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel
import com.calvatec.playervideo.lib.AliyunRenderView

class FeedListContent(
  private val listState: LazyListState,
  private val readState: State<List<AiPostData>>,
  private val model: AiBotMainViewModel,
  private val map: SnapshotStateMap<Int, AliyunRenderView>
) {
  @Composable
  operator fun invoke() {
    LazyColumn(
      modifier = Modifier.fillMaxSize(),
      state = listState,
      content = {
        buildFeedList(
          readState = readState,
          model = model,
          map = map,
          scope = this
        )
      }
    )
  }

  companion object {
    fun buildFeedList(
      readState: State<List<AiPostData>>,
      model: AiBotMainViewModel,
      map: SnapshotStateMap<Int, AliyunRenderView>,
      scope: LazyListScope
    ) {
      // Reading the state here makes the list content rebuild whenever a new list is published;
      // the same snapshot is used for count, keys and content.
      val list: List<AiPostData> = readState.value
      scope.items(
        count = list.size,
        key = ItemContentMapper({ index, item -> itemKey(index, item) }, list),
        contentType = ContentTypeFunction(list),
        itemContent = { index -> FeedItemContent(list, model, map)(index) }
      )
    }

    /**
     * Posts without an id get a key built from their position, so each such post keeps a distinct
     * key within one list.
     */
    fun itemKey(index: Int, item: AiPostData): Any {
      // Keys mix the post id type with a position-based String for posts that have no id.
      return item.id ?: "no-id-$index"
    }
  }
}
