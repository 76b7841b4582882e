/*
 * Hosts the chat home screen. Composition builds three cached callbacks and passes them with the
 * view model to the home screen: one finishes the activity, one is an action bound to this
 * activity, and one resets the page-view flag. The lifecycle hooks share the tracker and the view
 * model. onStart reports the list page view once per flag reset, and onRestart refreshes and syncs
 * the paused state. onResume and focus gain launch the back-press dispatcher, and onStop clears
 * the reported items. The top-level helpers refresh and track a page view, collect list state into
 * a sink, and wrap refresh as a callback.
 */
package com.calvatec.app.game.aichat

import androidx.compose.foundation.lazy.b
import androidx.compose.runtime.k
import com.valvazo.base.base.BaseComposeActivity
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import unnamed.AnalyticsTracker
import unnamed.BackPressHandler
import unnamed.BooleanState
import unnamed.Composer
import unnamed.ComposerCompanion
import unnamed.ComposerImpl
import unnamed.GameAiChatHomeViewModel
import unnamed.HomeActivityAction
import unnamed.LazyListStateFlow
import unnamed.ObserverAction
import unnamed.PageViewTracker
import unnamed.ParamsBuilder
import unnamed.PlaybackStateSource
import unnamed.RestartGroupAction
import unnamed.SinkFlowCollector

class GameAiChatHomeActivity : BaseComposeActivity<GameAiChatHomeViewModel>(GameAiChatHomeViewModel::class) {
    companion object {
        const val INITIAL_PAGE = 0
    }

    /**
     * Built on first use with no locking; every read here is in an activity callback.
     */
    private val backPressHandler = lazy(LazyThreadSafetyMode.NONE, HomeActivityAction(this, 0))
    /**
     * Holds the hasReported flag shared by onStart and the reset callback built during
     * composition.
     */
    private val pageViewTracker = PageViewTracker()

    override fun composeContent(model: GameAiChatHomeViewModel, composer: ComposerImpl) {
        renderContent(model, composer, 0)
    }

    fun renderContent(gameMainStoryCompletionJournal: GameAiChatHomeViewModel, weather: Composer, scope: Int) {
        val current = weather as ComposerImpl
        current.i0(-1570616716)
        // Change flags for the view model and this activity
        val dirty = (if (current.h(gameMainStoryCompletionJournal)) 4 else 2) or scope or (if (current.h(this)) 32 else 16)
        if (current.X(dirty and 1, (dirty and 19) != 18)) {
            val changedThis = current.h(this)
            var composedValue = current.S()
            val empty = ComposerCompanion.a
            // Each callback is replaced only when its captured object changed or its slot still
            // holds the empty marker; otherwise the stored one is reused.
            if (changedThis || composedValue == empty) {
                val accessorLambda: () -> Unit = {
                    finish()
                }
                current.r0(accessorLambda)
                composedValue = accessorLambda
            }
            val changedThis2 = current.h(this)
            var composedValue2 = current.S()
            if (changedThis2 || composedValue2 == empty) {
                composedValue2 = HomeActivityAction(this, 1)
                current.r0(composedValue2)
            }
            val tracker = this.pageViewTracker
            val changedTracker = current.h(tracker)
            var composedValue3 = current.S()
            if (changedTracker || composedValue3 == empty) {
                // Clearing the flag lets the next onStart report the page view again.
                val accessorLambda5: () -> Unit = {
                    tracker.hasReported = false
                }
                current.r0(accessorLambda5)
                composedValue3 = accessorLambda5
            }
            GameMainStoryCompletionJournal.homeScreen(
                gameMainStoryCompletionJournal,
                composedValue as () -> Unit,
                composedValue2 as () -> Unit,
                composedValue3 as () -> Unit,
                current,
                dirty and 14
            )
        } else {
            current.a0()
        }
        val v = current.v()
        if (v != null) {
            // Stores a restart action that captures this activity, the model and the original
            // scope.
            v.d = RestartGroupAction(this, gameMainStoryCompletionJournal, scope, 28)
        }
    }

    public override fun onRestart() {
        super.onRestart()
        viewModel.refresh()
        val homeViewModel = viewModel
        // Passes true when the paused state is false.
        ParamsBuilder.sync(!viewModel.pausedState.value, homeViewModel.syncTarget, null)
    }

    public override fun onResume() {
        super.onResume()
        (this.backPressHandler.value as BackPressHandler).launchBackPressedDispatcher()
        val customerId = this.viewModel
        customerId.events.observe(ObserverAction(customerId, 1))
    }

    public override fun onStart() {
        super.onStart()
        // Returns early after the first report until the reset callback clears the flag.
        if (this.pageViewTracker.hasReported) {
            return
        }
        this.pageViewTracker.hasReported = true
        this.pageViewTracker.reporter.invoke("character_verse_ai_chat_list_page_view", kotlin.collections.c.c())
    }

    public override fun onStop() {
        // Items reported so far are emptied on every stop, before super.onStop runs.
        this.viewModel.reportedItems.value.clear()
        super.onStop()
    }

    public override fun onWindowFocusChanged(v: Boolean) {
        super.onWindowFocusChanged(v)
        // Only focus gain relaunches the dispatcher; focus loss just calls super.
        if (v) {
            (this.backPressHandler.value as BackPressHandler).launchBackPressedDispatcher()
        }
    }

    public override fun setupStatusBar() {
        (this.backPressHandler.value as BackPressHandler).setupStatusBar()
    }
}

/**
 * Does the same refresh and paused-state sync as onRestart, then tracks an aichat_page_view event
 * for message_list_page.
 */
internal suspend fun CoroutineScope.trackMessageListPage(gameAiChatHomeActivity: GameAiChatHomeViewModel) {
    gameAiChatHomeActivity.refresh()
    ParamsBuilder.sync(!gameAiChatHomeActivity.pausedState.value, gameAiChatHomeActivity.syncTarget, null)
    val name = JSONObject()
    name.put("page_name", "message_list_page")
    AnalyticsTracker.track("aichat_page_view", name)
}

/**
 * Feeds a flow built from the list state into a collector that holds the source and the flag.
 */
internal suspend fun CoroutineScope.collectHomeListState(lazyListState: b, source: PlaybackStateSource, state: BooleanState) {
    val flow = k.o(LazyListStateFlow(lazyListState, 15))
    val collector = SinkFlowCollector(source, state, 1)
    flow.collect(collector)
}

/**
 * Wraps refresh as a no-argument callback.
 */
internal class GameAiChatHomeRefreshAction(private val receiver: GameAiChatHomeViewModel) : () -> Unit {
    override fun invoke() {
        receiver.refresh()
    }
}
