/*
 * Hosts the home tab's Compose screen and turns tab events into HomeViewModel actions. Reset or
 * reselect events that arrive before the fragment is added are held in a one-slot holder, then
 * dispatched in onViewCreated after HomeInitAction. Tab visibility is written to the shared
 * session object. Each resume clears a set unlock flag and asks PopupManager for home popups.
 */
package com.calvatec.app.home.view.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.rememberLifecycleOwner
import com.valvazo.playhouse.model.entity.PageDictionary
import com.calvatec.app.home.viewmodel.HomeViewModel
import com.calvatec.app.util.PopupConditions
import com.calvatec.app.util.PopupPosition
import unnamed.BaseComposeFragment
import unnamed.EventTask
import unnamed.HomeInitAction
import unnamed.HomeRefreshAction
import unnamed.HomeReselectAction
import tabhost.HomeTabCallback as HomeTabCallbacks
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.calvatec.app.util.PopupManager
import androidx.compose.runtime.CompositionLocalProvider
import unnamed.SessionStore
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.compose.currentStateAsState

class HomeComposeFragment : BaseComposeFragment(), HomeTabCallbacks {

    private val viewModel: HomeViewModel by viewModels()
    override val pageName: String get() = PageDictionary.HOME.value
    private val holderInstance get() = SessionStore.instance

    /**
     * One-slot holder: set overwrites any earlier action, and consume returns it and clears the
     * slot, so only the last queued action runs, and only once.
     */
    private val pendingAction = object {
        private var value: HomeRefreshAction? = null
        fun set(action: HomeRefreshAction) { value = action }
        fun consume(): HomeRefreshAction? = value.also { value = null }
    }

    /**
     * True only while attached and the home cache already holds non-null content.
     */
    override fun hasLoadedContent() = isAdded && viewModel.homeUseCase.repository.homeCache.content.value != null

    override fun onTabShown() {
        holderInstance.current().isHomeTabVisible = true
    }

    override fun onTabReselected() {
        val action = HomeReselectAction
        if (isAdded) {
            viewModel.dispatch(action)
        } else {
            pendingAction.set(HomeRefreshAction)
        }
    }

    /**
     * Before the fragment is added, the action is stored and replayed from onViewCreated instead
     * of being dispatched.
     */
    override fun onTabReset() {
        val action = HomeRefreshAction
        if (isAdded) {
            viewModel.dispatch(action)
        } else {
            pendingAction.set(action)
        }
    }

    override fun onTabHidden() {
        holderInstance.current().isHomeTabVisible = false
    }

    override fun onResume() {
        super.onResume()
        // "unlock_action"에 대한 처리
        holderInstance.current().extras.apply {
            // The key is removed only when its value's text parses as true, ignoring case; any
            // other value stays.
            if (get("unlock_action").toString().toBoolean()) remove("unlock_action")
        }
        activity?.let { PopupManager.showPopupView(it, PopupPosition.Home, listOf(PopupConditions.Default, PopupConditions.FirstLaunch, PopupConditions.ActiveTrigger)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.dispatch(HomeInitAction)
        // Any action queued while detached is dispatched after the init action.
        pendingAction.consume()?.let { viewModel.dispatch(it) } // 이벤트 소비 및 처리

        OneShotPreDrawListener.add(view, EventTask(view, this, 9.toByte()))
    }

    @Composable
    override fun Content() {
        // 프래그먼트가 RESUMED가 아닐 때는 컨텐츠의 라이프사이클을 CREATED로 제한함
        val lifecycleState = LocalLifecycleOwner.current.lifecycle.currentStateAsState().value
        // For example, a STARTED page gives the screen CREATED; only RESUMED passes through
        // unchanged.
        val resumed = Lifecycle.State.RESUMED
        CompositionLocalProvider(
            LocalLifecycleOwner provides (rememberLifecycleOwner(if (lifecycleState != resumed) Lifecycle.State.CREATED else resumed))
        ) {
            HomeComposeScreen()
        }
    }
}
