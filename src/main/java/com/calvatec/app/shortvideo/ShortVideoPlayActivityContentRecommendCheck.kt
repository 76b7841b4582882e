package com.calvatec.app.shortvideo

import com.calvatec.app.popup.PopupRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

internal suspend fun ShortVideoPlayActivity.checkContentRecommendPopupResult(
  flow: Flow<*>,
  activity: ShortVideoPlayActivity,
  onResult: (Boolean) -> Unit
) {
  // first() suspends until the flow emits once; a value of any other type becomes null here.
  val result = flow.first() as? PopupRequest.ContentRecommend
  // A null result is reported as false, so onResult is called on every path that gets past
  // first().
  val handled = result?.let { handlePopupResultStatic(activity, it) } ?: false
  onResult(handled)
}
