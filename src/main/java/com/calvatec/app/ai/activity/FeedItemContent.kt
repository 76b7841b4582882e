/*
 * Draws one feed card for the post at an index. The like, collect and chat handlers are built from
 * that post and the view model, and the video slot reads the shared map of render views keyed by
 * index.
 */
package com.calvatec.app.ai.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.res.stringResource
import app.aibot.ui.AiBotFeedItemCard
import com.valvazo.playhouse.model.entity.AiPostData
import com.calvatec.app.R
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel
import com.calvatec.playervideo.lib.AliyunRenderView

class FeedItemContent(
  private val list: List<AiPostData>,
  private val model: AiBotMainViewModel,
  private val map: SnapshotStateMap<Int, AliyunRenderView>
) {
  @Composable
  operator fun invoke(index: Int) {
    // list[index] throws if the index is out of range, so the index must come from this same list.
    val item = list[index]
    AiBotFeedItemCard(
      post = item,
      gender = stringResource(R.string.age_tip),
      heightUnit = stringResource(R.string.heigh_cm_tip),
      tag = stringResource(R.string.chat_tips),
      onLikeToggle = LikeToggle(model, item),
      onCollectToggle = CollectToggle(model, item),
      onItemClick = ChatClick(item),
      videoComposable = { FeedVideoContent(map, index).invoke() }
    )
  }
}
