/*
 * Holds the player page's logic by forwarding each call to an injected use case or state holder;
 * it keeps no state of its own. Building it marks the page scene as the player. Popup and config
 * results are exposed as flows, most of them typed Flow<*>, which callers must cast.
 * checkContentRecommendPopupResult does this by taking the first emission with an as? cast.
 * requestContentRecommendPopup must be called to set the trigger scene; the scene is set at call
 * time, not when the flow is collected.
 */
package com.calvatec.app.shortvideo

import androidx.lifecycle.ViewModel
import app.state.PageSceneState
import app.state.PlayingDramaState
import app.state.RecommendTriggerSceneHolder
import com.calvatec.app.config.ContentRecommendConfigUseCase
import com.calvatec.app.content.guide.SmallMemberUnlockPopupUseCase
import com.calvatec.app.content.recommend.ContentRecommendPopupUseCase
import com.calvatec.app.di.ContentRecommendTriggerSceneType
import com.calvatec.app.di.PageSceneType
import com.calvatec.app.home.popup.AppStoreReviewHomePopupUseCase
import com.calvatec.app.home.popup.MarkExitPlayerUseCaseImpl
import com.calvatec.playervideo.lib.VideoEntity
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration
import kotlinx.coroutines.flow.map
import com.calvatec.app.popup.PopupRequest

/**
 * 短剧播放页 ViewModel。
 *
 * 创建时将当前页面场景（[PageSceneState]）设为播放页。
 */
class ShortVideoPlayViewModel(
  private val appStoreReviewUseCase: AppStoreReviewHomePopupUseCase,
  private val markExitPlayerUseCase: MarkExitPlayerUseCaseImpl,
  private val contentRecommendConfigUseCase: ContentRecommendConfigUseCase,
  private val contentRecommendPopupUseCase: ContentRecommendPopupUseCase,
  private val smallMemberUnlockPopupUseCase: SmallMemberUnlockPopupUseCase,
  private val playerPaywallDismissPopupScene: PlayerPaywallDismissPopupScene,
  private val currentPlayerDrama: PlayingDramaState,
  private val contentRecommendTriggerScene: RecommendTriggerSceneHolder,
  pageScene: PageSceneState
) : ViewModel() {
  init {
    // Runs once per ViewModel instance, so the scene is set as soon as the activity first obtains
    // this ViewModel.
    pageScene.setScene(PageSceneType.PLAYER)
  }

  /**
   * Host availability is passed through unchanged.
   */
  fun shouldShowAppStoreReview(isHostAvailable: Boolean): Boolean =
      appStoreReviewUseCase.canShowIfForced(isHostAvailable)

  /**
   * On exit, the review check goes through consumeSnapshot instead of canShowIfForced.
   */
  fun shouldShowAppStoreReviewOnExit(isHostAvailable: Boolean): Boolean =
      appStoreReviewUseCase.consumeSnapshot(isHostAvailable)

  /**
   * Star-projected, so collectors must cast each value themselves.
   */
  fun observeContentRecommendConfig(): Flow<*> =
      contentRecommendConfigUseCase.getContentRecommendFlow()

  /** 设置推荐弹窗上下文并获取弹窗结果 Flow。 */
  fun requestContentRecommendPopup(
    triggerScene: ContentRecommendTriggerSceneType
  ): Flow<PopupRequest.ContentRecommend?> {
    // The scene is set when this method is called, even if the returned flow is never collected.
    contentRecommendTriggerScene.setScene(triggerScene)
    // Emissions of another PopupRequest type are mapped to null rather than filtered out, so
    // collectors must handle null.
    return contentRecommendPopupUseCase.popupFlow.map { it as? PopupRequest.ContentRecommend }
  }

  /**
   * Star-projected flow; callers cast its values.
   */
  fun observePlayerPaywallDismiss(): Flow<*> =
      playerPaywallDismissPopupScene.playerPaywallDismissPopupResultFlow

  /**
   * Star-projected flow; callers cast its values.
   */
  fun observeSmallMemberUnlockPopup(): Flow<*> =
      smallMemberUnlockPopupUseCase.sharedResultFlow

  /** 记录观看时长。 */
  fun recordStayDuration(watchedDuration: Duration) =
      markExitPlayerUseCase.markExit(watchedDuration)

  /**
   * A null episode id is passed through unchanged, so the use case decides how to handle it.
   */
  fun onSmallMemberUnlockShown(episodeId: String?) =
      smallMemberUnlockPopupUseCase.addUnlockedEpisode(episodeId)

  /**
   * Pairs with onSmallMemberUnlockShown: it removes the episode id that was added there.
   */
  fun onSmallMemberUnlockDismissed(episodeId: String?) =
      smallMemberUnlockPopupUseCase.removeUnlockedEpisode(episodeId)

  /** 设置当前播放的短剧 ID。 */
  fun setCurrentDramaId(dramaId: String) =
      currentPlayerDrama.setDramaId(dramaId)

  /** 设置当前播放的视频实体。 */
  fun setCurrentPlayerEntity(entity: VideoEntity?) =
      currentPlayerDrama.setVideo(entity)
}
