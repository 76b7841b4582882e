/*
 * Suspending effect that animates the pager to a fixed page, returning once the scroll animation
 * completes.
 */
package com.calvatec.app.ai.chat

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

private class AiRoleHallPageEffect(
  val `$pagerState`: PagerState,
  val `$page`: Int,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    this.`$pagerState`.animateScrollToPage(this.`$page`)
  }
}
