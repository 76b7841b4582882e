/*
 * The story game's host screen (the home bottom navigation's game item opens it). It draws the
 * destination the game view model shows, passes the view model's route events on to ARouter, and
 * starts the game by reading the server's entry state.
 */
package com.calvatec.app.game

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.calvatec.app.R
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import unnamed.EventFlow

class GameHostActivity : ComponentActivity() {

    val gameViewModel: GameViewModel by viewModels()

    /** The host's event stream: the view model's route events it opens. */
    val eventFlow = EventFlow()

    /** Set while the host is leaving: route events that come in then are dropped. */
    private val isLeaving: MutableState<Boolean> = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { GameHostScreen(gameViewModel) }
        lifecycleScope.launch {
            gameViewModel.toastMessages.collect {
                Toast.makeText(this@GameHostActivity, it.ifBlank { getString(R.string.common_network_exception_retry_message) }, Toast.LENGTH_SHORT).show()
            }
        }
        lifecycleScope.launch { GameHostActivityEventCollector(this@GameHostActivity, eventFlow, isLeaving).run() }
        lifecycleScope.launch {
            eventFlow.flow.collect { event ->
                if (event is GameUiEvent.NavigateToRoute) ARouter.getInstance().build(event.route).navigation(this@GameHostActivity)
            }
        }
        if (savedInstanceState == null) lifecycleScope.launch { refreshGameState() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (gameViewModel.navigateBack()) return
        isLeaving.value = true
        super.onBackPressed()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GameHostActivity::class.java))
        }
    }
}
