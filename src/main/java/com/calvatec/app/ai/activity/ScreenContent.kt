/*
 * Picks the main screen by a feature flag. With the flag on, it shows the swipe screen built from
 * the activity's bot id and source page; otherwise it shows the image swipe screen from the view
 * model.
 */
package com.calvatec.app.ai.activity

import androidx.compose.runtime.Composable
import app.ui.FeatureFlags
import com.calvatec.app.ai.chat.AiNewSwipeScreen
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel

class ScreenContent(
  private val viewModel: AiBotMainViewModel,
  private val activity: AiBotMainActivity
) {
  @Composable
  operator fun invoke() {
    if (FeatureFlags.isSwipeEnabled) {
      // Going back finishes the activity, and finishing loading records a swipe_page view.
      AiNewSwipeScreen(
        vm = viewModel.getSwipeViewModel(),
        characterCardId = activity.botId,
        fromPage = activity.fromPage,
        isDeckMode = true,
        onBack = { finishActivity(activity) },
        onLoaded = { openSwipePage(activity) }
      )
    } else {
      activity.AiBotSwipeImageScreen(swipeViewModel = viewModel.swipeImageViewModel)
    }
  }

  private companion object {
    fun finishActivity(activity: AiBotMainActivity) {
      activity.finish()
    }

    fun openSwipePage(activity: AiBotMainActivity) {
      activity.trackPage("swipe_page")
    }
  }
}
